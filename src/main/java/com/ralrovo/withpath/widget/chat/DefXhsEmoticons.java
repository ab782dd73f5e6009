/*
 * Holds two static tables for a set of 81 emoticons that map image file names to bracketed text
 * tags. xhsEmoticonArray lists them in order as "file,tag" strings, and sXhsEmoticonHashMap maps
 * each tag back to its file name. Both tables hold the same pairs in the same order, and neither
 * is derived from the other.
 */
package com.ralrovo.withpath.widget.chat;

import java.util.HashMap;

public class DefXhsEmoticons {

    /**
     * Each entry is a file name, a comma, then the bracketed tag, and the tags contain no commas.
     * Splitting an entry on "," therefore gives exactly two parts; for example, "00005.png,[微笑]"
     * yields "00005.png" and "[微笑]". Entry i names file number i+1, so index 0 is 00001.png and
     * index 80 is 00081.png. The array reference is neither final nor copied, so any caller can
     * replace elements or the array itself.
     */
    public static String[] xhsEmoticonArray = {
            "00001.png,[哈欠]",
            "00002.png,[快哭了]",
            "00003.png,[晕]",
            "00004.png,[惊喜]",
            "00005.png,[微笑]",
            "00006.png,[挖鼻孔]",
            "00007.png,[吃瓜]",
            "00008.png,[骷髅]",
            "00009.png,[鼓掌]",
            "00010.png,[绿]",
            "00011.png,[滚]",
            "00012.png,[皱眉]",
            "00013.png,[捂脸]",
            "00014.png,[机智]",
            "00015.png,[狗]",
            "00016.png,[伤心]",
            "00017.png,[鄙视]",
            "00018.png,[阴险]",
            "00019.png,[汗]",
            "00020.png,[牛气]",
            "00021.png,[哼哼]",
            "00022.png,[拔草]",
            "00023.png,[委屈]",
            "00024.png,[可爱]",
            "00025.png,[衰]",
            "00026.png,[大哭]",
            "00027.png,[色]",
            "00028.png,[发怒]",
            "00029.png,[闭嘴]",
            "00030.png,[吃惊]",
            "00031.png,[惊恐]",
            "00032.png,[流泪]",
            "00033.png,[疑问]",
            "00034.png,[睡觉]",
            "00035.png,[呲牙]",
            "00036.png,[尴尬]",
            "00037.png,[调皮]",
            "00038.png,[吐]",
            "00039.png,[奋斗]",
            "00040.png,[隔壁老王]",
            "00041.png,[得意]",
            "00042.png,[害羞]",
            "00043.png,[抓狂]",
            "00044.png,[难过]",
            "00045.png,[困]",
            "00046.png,[发呆]",
            "00047.png,[愉快]",
            "00048.png,[囧]",
            "00049.png,[憋嘴]",
            "00050.png,[白眼]",
            "00051.png,[棒棒糖]",
            "00052.png,[米饭]",
            "00053.png,[便便]",
            "00054.png,[咖啡]",
            "00055.png,[啤酒]",
            "00056.png,[花]",
            "00057.png,[蛋糕]",
            "00058.png,[礼物]",
            "00059.png,[心碎]",
            "00060.png,[爱心]",
            "00061.png,[炸弹]",
            "00062.png,[王冠]",
            "00063.png,[猪头]",
            "00064.png,[红包]",
            "00065.png,[药]",
            "00066.png,[点赞]",
            "00067.png,[一]",
            "00068.png,[耶]",
            "00069.png,[三]",
            "00070.png,[四]",
            "00071.png,[五]",
            "00072.png,[七]",
            "00073.png,[八]",
            "00074.png,[九]",
            "00075.png,[拳头]",
            "00076.png,[握手]",
            "00077.png,[比心]",
            "00078.png,[不]",
            "00079.png,[rock]",
            "00080.png,[OK]",
            "00081.png,[狗粮]",
    };


    /**
     * The reference is final, but the HashMap itself can still be changed by any code that reads
     * this field.
     */
    public static final HashMap<String, String> sXhsEmoticonHashMap;

    static {
        // The static initializer runs once, when the class is first initialized, so the map is
        // complete before any other code can read it.
        sXhsEmoticonHashMap = new HashMap<>();

        // Keys include the square brackets, so a lookup must use the full tag. A bare word such as
        // 哈欠 without brackets gets null from HashMap.get, as does any unknown tag.
        sXhsEmoticonHashMap.put("[哈欠]", "00001.png");
        sXhsEmoticonHashMap.put("[快哭了]", "00002.png");
        sXhsEmoticonHashMap.put("[晕]", "00003.png");
        sXhsEmoticonHashMap.put("[惊喜]", "00004.png");
        sXhsEmoticonHashMap.put("[微笑]", "00005.png");
        sXhsEmoticonHashMap.put("[挖鼻孔]", "00006.png");
        sXhsEmoticonHashMap.put("[吃瓜]", "00007.png");
        sXhsEmoticonHashMap.put("[骷髅]", "00008.png");
        sXhsEmoticonHashMap.put("[鼓掌]", "00009.png");
        sXhsEmoticonHashMap.put("[绿]", "00010.png");
        sXhsEmoticonHashMap.put("[滚]", "00011.png");
        sXhsEmoticonHashMap.put("[皱眉]", "00012.png");
        sXhsEmoticonHashMap.put("[捂脸]", "00013.png");
        sXhsEmoticonHashMap.put("[机智]", "00014.png");
        sXhsEmoticonHashMap.put("[狗]", "00015.png");
        sXhsEmoticonHashMap.put("[伤心]", "00016.png");
        sXhsEmoticonHashMap.put("[鄙视]", "00017.png");
        sXhsEmoticonHashMap.put("[阴险]", "00018.png");
        sXhsEmoticonHashMap.put("[汗]", "00019.png");
        sXhsEmoticonHashMap.put("[牛气]", "00020.png");
        sXhsEmoticonHashMap.put("[哼哼]", "00021.png");
        sXhsEmoticonHashMap.put("[拔草]", "00022.png");
        sXhsEmoticonHashMap.put("[委屈]", "00023.png");
        sXhsEmoticonHashMap.put("[可爱]", "00024.png");
        sXhsEmoticonHashMap.put("[衰]", "00025.png");
        sXhsEmoticonHashMap.put("[大哭]", "00026.png");
        sXhsEmoticonHashMap.put("[色]", "00027.png");
        sXhsEmoticonHashMap.put("[发怒]", "00028.png");
        sXhsEmoticonHashMap.put("[闭嘴]", "00029.png");
        sXhsEmoticonHashMap.put("[吃惊]", "00030.png");
        sXhsEmoticonHashMap.put("[惊恐]", "00031.png");
        sXhsEmoticonHashMap.put("[流泪]", "00032.png");
        sXhsEmoticonHashMap.put("[疑问]", "00033.png");
        sXhsEmoticonHashMap.put("[睡觉]", "00034.png");
        sXhsEmoticonHashMap.put("[呲牙]", "00035.png");
        sXhsEmoticonHashMap.put("[尴尬]", "00036.png");
        sXhsEmoticonHashMap.put("[调皮]", "00037.png");
        sXhsEmoticonHashMap.put("[吐]", "00038.png");
        sXhsEmoticonHashMap.put("[奋斗]", "00039.png");
        sXhsEmoticonHashMap.put("[隔壁老王]", "00040.png");
        sXhsEmoticonHashMap.put("[得意]", "00041.png");
        sXhsEmoticonHashMap.put("[害羞]", "00042.png");
        sXhsEmoticonHashMap.put("[抓狂]", "00043.png");
        sXhsEmoticonHashMap.put("[难过]", "00044.png");
        sXhsEmoticonHashMap.put("[困]", "00045.png");
        sXhsEmoticonHashMap.put("[发呆]", "00046.png");
        sXhsEmoticonHashMap.put("[愉快]", "00047.png");
        sXhsEmoticonHashMap.put("[囧]", "00048.png");
        sXhsEmoticonHashMap.put("[憋嘴]", "00049.png");
        sXhsEmoticonHashMap.put("[白眼]", "00050.png");
        sXhsEmoticonHashMap.put("[棒棒糖]", "00051.png");
        sXhsEmoticonHashMap.put("[米饭]", "00052.png");
        sXhsEmoticonHashMap.put("[便便]", "00053.png");
        sXhsEmoticonHashMap.put("[咖啡]", "00054.png");
        sXhsEmoticonHashMap.put("[啤酒]", "00055.png");
        sXhsEmoticonHashMap.put("[花]", "00056.png");
        sXhsEmoticonHashMap.put("[蛋糕]", "00057.png");
        sXhsEmoticonHashMap.put("[礼物]", "00058.png");
        sXhsEmoticonHashMap.put("[心碎]", "00059.png");
        sXhsEmoticonHashMap.put("[爱心]", "00060.png");
        sXhsEmoticonHashMap.put("[炸弹]", "00061.png");
        sXhsEmoticonHashMap.put("[王冠]", "00062.png");
        sXhsEmoticonHashMap.put("[猪头]", "00063.png");
        sXhsEmoticonHashMap.put("[红包]", "00064.png");
        sXhsEmoticonHashMap.put("[药]", "00065.png");
        sXhsEmoticonHashMap.put("[点赞]", "00066.png");
        sXhsEmoticonHashMap.put("[一]", "00067.png");
        sXhsEmoticonHashMap.put("[耶]", "00068.png");
        sXhsEmoticonHashMap.put("[三]", "00069.png");
        sXhsEmoticonHashMap.put("[四]", "00070.png");
        sXhsEmoticonHashMap.put("[五]", "00071.png");
        sXhsEmoticonHashMap.put("[七]", "00072.png");
        sXhsEmoticonHashMap.put("[八]", "00073.png");
        sXhsEmoticonHashMap.put("[九]", "00074.png");
        sXhsEmoticonHashMap.put("[拳头]", "00075.png");
        sXhsEmoticonHashMap.put("[握手]", "00076.png");
        sXhsEmoticonHashMap.put("[比心]", "00077.png");
        sXhsEmoticonHashMap.put("[不]", "00078.png");
        // String keys match case-sensitively, so only "[rock]" and "[OK]" in exactly this case
        // find their files.
        sXhsEmoticonHashMap.put("[rock]", "00079.png");
        sXhsEmoticonHashMap.put("[OK]", "00080.png");
        // This is the last of the 81 entries. If the same tag were put twice, the later put would
        // replace the earlier file name, and a new emoticon has to be added to both the array and
        // this map to be found through both.
        sXhsEmoticonHashMap.put("[狗粮]", "00081.png");
    }
}
