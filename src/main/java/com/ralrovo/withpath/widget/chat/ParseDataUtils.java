package com.ralrovo.withpath.widget.chat;

import java.util.ArrayList;

/**
 * 表情数据解析
 */
public class ParseDataUtils {

    /**
     * 把 DefXhsEmoticons 中 "文件名,标签" 的数组解析成表情列表，顺序与数组相同。
     */
    public static ArrayList<EmoticonEntity> ParseXhsData(String[] data, ImageBase.Scheme scheme) {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        for (String item : data) {
            // Splits on every comma, so a label containing a comma is cut short. An item with no
            // comma throws ArrayIndexOutOfBoundsException.
            String[] text = item.split(",");
            list.add(new EmoticonEntity(scheme.toUri(text[0]), text[1]));
        }
        return list;
    }
}
