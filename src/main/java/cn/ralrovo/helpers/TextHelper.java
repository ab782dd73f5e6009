/*
 * Static text utilities for Android views: formatting numbers, percentages and masked phone
 * numbers, building coloured HTML fragments, and setting EditText focus, cursor and input
 * filtering. The methods hold no state of their own. Output from getNeedColorString is meant to be
 * joined and passed to getNeedSpanned, and clip reaches the clipboard through the application
 * context from BaseApplication.
 */
package cn.ralrovo.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.base.BaseApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：格式化文字类
 */

public class TextHelper {
    public static final String sColorPrimary = "#6dc3ef";

    /**
     * Description：格式化成 千分位 数字
     */
    public static String num2thousand(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        // Parses in the default locale, then regroups with commas and rounds away any fraction, so
        // "1234567.89" becomes "1,234,568"; input with no leading number throws ParseException and
        // the method returns an empty string.
        NumberFormat numberFormat = NumberFormat.getInstance();
        String result = "";
        try {
            result = new DecimalFormat("#,###").format(numberFormat.parse(num));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 计算百分率
     *
     * @param max
     * @param count
     */
    public static int getProgress(int max, int count) {
        if (max <= 0) {
            return 0;
        }
        // Integer division truncates, so max 300 and count 2 give 0; any nonzero count is then
        // raised to at least 1 percent so some progress shows.
        int progress = (count * 100) / max;
        if (count > 0 && progress == 0) {
            return 1;
        }
        return progress;
    }

    public static void setSelectionInLast(EditText editText) {
        CharSequence text = editText.getText();
        // Only a Spannable text can carry a selection, and setting it at text.length() puts the
        // cursor after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    public static String getDecimal(double qty, int sore) {
        // BigDecimal.valueOf(double) uses the double's shortest decimal string, so 2.675 stays
        // 2.675 and rounds to "2.68" at scale 2.
        BigDecimal bigDecimal = BigDecimal.valueOf(qty);
        return bigDecimal.setScale(sore, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 获取局部颜色字符串
     */
    public static String getNeedColorString(String hexColor, String str) {
        return "<font color=\"" + hexColor + "\">" + str + "</font>";
    }

    /**
     * 按照需求格式化文字
     */
    public static Spanned getNeedSpanned(String htmlStr) {
        return Html.fromHtml(htmlStr);
    }

    /**
     * 添加删除线
     *
     * @param tv
     */
    public static void setStrikeThruLine(TextView tv) {
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }


    /**
     * 获取焦点
     */
    public static void setFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 设置消息的提示数目
     */
    public static String getTipCount(int count) {
        // Counts above 99 collapse to "99+"; every other value, including zero and negatives, is
        // printed as is.
        if (count > 99) {
            return "99+";
        }
        return ((count + ""));
    }

    /**
     * 返回指定颜色的数字，形如-1800510
     *
     * @param argb 字符串形如："c533f2"
     */
    public static int getARGB(String argb) {
        try {
            String color = "#" + argb;
            return Color.parseColor(color);

        } catch (Exception e) {
            // Color.parseColor rejects malformed hex, so any failure falls back to this fixed
            // opaque colour instead of propagating.
            return 0xFFD7CAE9;
        }
    }

    /**
     * 显示加密后的手机号码： *前和后面是真实的，中间*号表示
     */
    public static String getWrapperPhone(String phone) {
        // Needs at least three characters or substring throws; the first and last three stay
        // visible and each character between becomes a star, so "13812345678" gives "138*****678".
        int length = phone.length();
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(length - 3, length);
        String starStr = "";
        for (int i = 3; i < length - 3; i++) {
            starStr += "*";
        }
        return prefix + starStr + suffix;
    }

    /**
     * 获取手机号码加上国际码
     */
    public static String getInternationalCodeMobile(String countryCode, String mobile) {
        return "00" + countryCode + mobile;
    }

    /**
     * 获取手机号码+国际码 (默认中国)
     */
    public static String getInternationalCodeMobile(String mobile) {
        return getInternationalCodeMobile("86", mobile);
    }

    public static String getInternationalCode(String code) {
        return "00" + code;
    }

    /**
     * 根据最大个数显示字符串
     */
    public static String getMaxLengthStr(String str, int maxLength) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.length() > maxLength ? str.substring(0, maxLength) : str;
    }


    /**
     * 限制EditText不能输入标点符号和空格
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter inputfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat =
                        "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // Returning "" drops the whole inserted chunk when it holds any listed punctuation
                // or is exactly one space; returning null accepts it unchanged.
                if (matcher.find()) return "";
                if (source.equals(" ")) return "";
                else return null;
            }
        };
        // setFilters replaces every filter already on the field, so a length limit set earlier is
        // lost.
        editText.setFilters(new InputFilter[]{inputfilter});
    }

    /**
     * Description：复制到剪贴板
     */
    public static String clip(String str) {
        ClipboardManager cmb = (ClipboardManager) BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The same string is returned so callers can copy and reuse it in one expression.
        cmb.setPrimaryClip(ClipData.newPlainText("text", str));
        return str;
    }

    /**
     * type 为 4 时返回 4 位随机数，否则返回 1000
     */
    public static long getRandomNumber(int type) {
        if (type == 4) {
            // Math.random() is in [0, 1), so this spans [1000, 10000) and truncation yields 1000
            // to 9999.
            double i = (Math.random() * 9 + 1) * 1000;
            return (long) i;
        }

        return 1000;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // True for any char outside the listed valid-character ranges: control characters other
        // than tab, LF and CR, the surrogate halves 0xD800 to 0xDFFF that encode characters above
        // the BMP such as most emoji, and 0xFFFE and 0xFFFF.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

}
