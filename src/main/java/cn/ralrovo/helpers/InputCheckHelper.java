/*
 * Checks user-entered strings such as phone numbers, emails, names, verification codes and
 * passwords. The isRight* methods return false when a value is empty, and then show a toast
 * through ToastHelper. A badly formed phone number or a password pair that does not match also
 * shows a toast. isMobile, isEmail and the letter/digit checks only return a result. Every
 * empty-field message goes through toastEmpty, which joins a field label with a fixed suffix.
 * whatIsInput reads an EditText and shows a toast naming the character class that the whole text
 * matches.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验输入的信息
 */
public class InputCheckHelper {

    public static boolean isMobile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Requires the whole string to match: a leading 1 then exactly ten digits, so
        // "13800138000" passes and a 12-digit "113800138000" fails.
        Pattern p = Pattern.compile("^[1]\\d{10}");
        return p.matcher(str).matches();
    }

    public static boolean isRightPhoneInput(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return toastEmpty("手机号");
        } else if (!isMobile(phone)) {
            ToastHelper.showToast("手机号格式不正确");
            return false;
        }
        return true;
    }

    public static boolean isRightEmailInput(String email) {
        if (TextUtils.isEmpty(email)) {
            return toastEmpty("邮箱");
        } else if (!isEmail(email)) {
            // A badly formed address returns false without showing a toast, unlike the phone
            // check.
            return false;
        }
        return true;
    }

    public static boolean isEmail(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        return p.matcher(str).matches();
    }

    public static boolean isRightNameInput(String name, String emptyMsg) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty emptyMsg falls back to the default name label. Any other text
            // replaces it, so passing "昵称" shows "昵称不能为空".
            if (TextUtils.isEmpty(emptyMsg)) {
                return toastEmpty("姓名");
            } else {
                return toastEmpty(emptyMsg);
            }
        }
        return true;
    }

    public static boolean isRightNameInput(String name) {
        return isRightNameInput(name, null);
    }

    /**
     * 校验验证码输入是否正确
     */
    public static boolean isRightVerifyCodeInput(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            return toastEmpty("验证码");
        }
        return true;
    }

    /**
     * Always returns false, so callers can return its result directly as a failed check. The shown
     * text is tips followed by the fixed suffix.
     */
    public static boolean toastEmpty(String tips) {
        ToastHelper.showToast(tips + "不能为空");
        return false;
    }

    public static boolean isRightPasswordInput(String password) {
        if (TextUtils.isEmpty(password)) {
            return toastEmpty("密码");
        }
        return true;
    }

    public static boolean isRightPasswordAgainInput(String password, String passwordAgain) {

        // password must not be null, or equals throws NullPointerException. A null passwordAgain
        // simply counts as a mismatch. Emptiness is not checked here.
        if (!password.equals(passwordAgain)) {
            ToastHelper.showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * True only for a non-empty string made wholly of ASCII letters and digits: "abc1" passes,
     * while "ab_1" and "" fail. The loop's flag is set by any letter or digit, including non-ASCII
     * ones, which the regex then rejects.
     */
    public static boolean isLetterOrDigit(String str) {
        boolean result = false;
        int flag = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                flag = 1;
            }
        }
        if (flag == 1 && str.matches("^[a-zA-Z0-9]+$")) {
            result = true;
        }
        return result;
    }

    /**
     * Needs at least one digit and one letter, and nothing but ASCII letters and digits. "abc123"
     * passes; "abcdef" and "abc-123" fail.
     */
    public static boolean isLetterDigit(String str) {
        boolean result = false;
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母

        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        if (isDigit == true && isLetter == true && str.matches("^[a-zA-Z0-9]+$")) {
            result = true;
        }
        return result;
    }


    /**
     * Needs a digit, a lowercase letter and an uppercase letter, using only ASCII letters or
     * digits. "Ab1" passes; "ab1" fails for lack of an uppercase letter.
     */
    public static boolean isContainAll(String str) {
        boolean result = false;
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLowerCase = false;//定义一个boolean值，用来表示是否包含小写字母
        boolean isUpperCase = false;
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLowerCase(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLowerCase = true;
            }else if(Character.isUpperCase(str.charAt(i))){
                isUpperCase = true;
            }
        }
        if (isDigit && isLowerCase && isUpperCase && str.matches("^[a-zA-Z0-9]+$")) {
            result = true;
        }
        return result;
    }

    /**
     * Each of the three checks runs on its own against the whole text. Since the classes do not
     * overlap, at most one toast is shown.
     */
    public static void whatIsInput(Context context, EditText editText) {
        String str = editText.getText().toString();
        // The * lets an empty field match, so empty text is reported as digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            Toast.makeText(context, "输入的是数字", Toast.LENGTH_SHORT).show();
        }
        // These two patterns match one or more characters, so "ab" is reported as letters.
        pattern = Pattern.compile("[a-zA-Z]+");
        Matcher isAlp = pattern.matcher(str);
        if (isAlp.matches()) {
            Toast.makeText(context, "输入的是字母", Toast.LENGTH_SHORT).show();
        }
        pattern = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher isCh = pattern.matcher(str);
        if (isCh.matches()) {
            Toast.makeText(context, "输入的是汉字", Toast.LENGTH_SHORT).show();
        }
    }
}
