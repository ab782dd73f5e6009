/*
 * Builds fixed lists of character heads and per-character audio clips. Three methods return head
 * entries as DefaultMenu objects made from a label and an image, and ten methods each return one
 * character's clips as EmoticonEntity objects. Every clip list opens with a header element that
 * repeats one head's label and image with -1, null and null, followed by clips numbered from 1
 * whose index in the list equals their number. Nothing is cached or shared: each call allocates
 * and fills a new ArrayList, so callers may change the result without affecting later calls, and
 * the methods can run in any order.
 */
package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields and only the implicit constructor, so an instance holds no state and any
 * instance builds the same sequence of elements. Each head entry pairs with exactly one clip
 * method through a shared label and head image. For example, index 0 of getGirlHead, "率真女" with
 * chat_btn_emojiq1a, is also index 0 of getShuaiZhenBGirlentity. Adding or renaming a character
 * therefore means editing both places by hand.
 */
public class SystemVoiceData {

    /**
     * Returns five entries whose images run from chat_btn_emojiq1a to q5a in order. The labels at
     * indexes 0 to 4 match the header elements of getShuaiZhenBGirlentity, getDanChunCGirlEntity,
     * getNanFangDGirlEntity, getHuoPoEGirlEntity and getGanXingFGirlEntity respectively, so a
     * position in this list lines up with one clip method.
     */
    public List<DefaultMenu> getGirlHead() {
        // A new list is made on every call. The declared return type is List, while the clip
        // methods declare ArrayList, so holders of this result see only the List interface.
        List<DefaultMenu> chatVMenu = new ArrayList<>();
        // The label and image passed here reappear together as the header of one clip list.
        // Changing either value here without the matching header breaks the correspondence between
        // menu position and clip set.
        chatVMenu.add(new DefaultMenu("率真女", R.drawable.chat_btn_emojiq1a));
        chatVMenu.add(new DefaultMenu("单纯妹子", R.drawable.chat_btn_emojiq2a));
        chatVMenu.add(new DefaultMenu("南方妹子", R.drawable.chat_btn_emojiq3a));
        chatVMenu.add(new DefaultMenu("活泼妹子", R.drawable.chat_btn_emojiq4a));
        chatVMenu.add(new DefaultMenu("感性妹子", R.drawable.chat_btn_emojiq5a));
        return chatVMenu;
    }

    /**
     * Returns four entries in the order q6a, q7a, q9a, q8a, which is not numeric image order.
     * Index 2 is "阳光男" with q9a, the header of getYangGuangJBoyEntity, and index 3 is "柔情男" with
     * q8a, the header of getRouQingIBoyEntity. Any mapping from position to clip method has to
     * follow this list order, not the digit in the image name.
     */
    public List<DefaultMenu> getBoyHead() {
        List<DefaultMenu> chatVMenu = new ArrayList<>();
        chatVMenu.add(new DefaultMenu("憨厚男", R.drawable.chat_btn_emojiq6a));
        chatVMenu.add(new DefaultMenu("深沉男", R.drawable.chat_btn_emojiq7a));
        // Placed before the q8a entry. Swapping these two lines changes which character sits at
        // indexes 2 and 3 of the returned list.
        chatVMenu.add(new DefaultMenu("阳光男", R.drawable.chat_btn_emojiq9a));
        chatVMenu.add(new DefaultMenu("柔情男", R.drawable.chat_btn_emojiq8a));
        return chatVMenu;
    }

    /**
     * Returns a single-element list. Its label and image, chat_btn_emojiq10 without the trailing a
     * used by the other heads, are the same values as the header element of getXiaoxinEntity.
     */
    public List<DefaultMenu> getChildHead() {
        List<DefaultMenu> chatVMenu = new ArrayList<>();
        chatVMenu.add(new DefaultMenu("小屁孩", R.drawable.chat_btn_emojiq10));
        return chatVMenu;
    }

    //小屁孩
    public ArrayList<EmoticonEntity> getXiaoxinEntity() {
        // Builds 12 elements: the header at index 0 and eleven clips, a1 to a11. Unlike every
        // other set, all clips share one image, chat_im_biaoqin_shnnosuke, instead of alternating
        // an a and a b image. Their file names end in .wav, as in getHanHouGBoyEntity and
        // getShuaiZhenBGirlentity; the remaining sets use .mp3.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        // Header element: the third argument is -1 and the last two are null. This pattern appears
        // at index 0 of all ten clip lists and nowhere else, so code that walks a list has to
        // treat index 0 apart or allow for those values.
        emoticonArray.add(new EmoticonEntity("小屁孩", R.drawable.chat_btn_emojiq10, -1, null, null));

        // Each clip passes an R.raw constant and a file name built from the same identifier plus
        // an extension, here a1 and "a1.wav". When a clip is added or renamed, both must change
        // together, because nothing in this class checks that they agree. The last argument is a
        // one-digit string, and across the whole class it ranges from "1" to "7".
        emoticonArray.add(new EmoticonEntity("哎嘿", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a1, "a1.wav", "2"));
        emoticonArray.add(new EmoticonEntity("好的", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a2, "a2.wav", "1"));
        // a3 passes "5", the largest value of the last argument in this set; the other clips here
        // pass "1" to "4".
        emoticonArray.add(new EmoticonEntity("当条被子", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a3, "a3.wav", "5"));
        emoticonArray.add(new EmoticonEntity("哪里跌倒", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a4, "a4.wav", "4"));
        emoticonArray.add(new EmoticonEntity("没办法", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a5, "a5.wav", "4"));
        emoticonArray.add(new EmoticonEntity("被掏空", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a6, "a6.wav", "2"));
        emoticonArray.add(new EmoticonEntity("吓死宝宝", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a7, "a7.wav", "3"));
        emoticonArray.add(new EmoticonEntity("鬼经历", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a8, "a8.wav", "3"));
        emoticonArray.add(new EmoticonEntity("自己的路", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a9, "a9.wav", "3"));
        emoticonArray.add(new EmoticonEntity("美男子", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a10, "a10.wav", "4"));
        emoticonArray.add(new EmoticonEntity("读书少", R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a11, "a11.wav", "3"));
        // The caller receives the only reference to the list; nothing is kept here, so the next
        // call starts from an empty list again.
        return emoticonArray;
    }

    //柔情I
    public ArrayList<EmoticonEntity> getRouQingIBoyEntity() {
        // Builds 38 elements: the header plus i1 to i37. Clips i1 to i28 come in 14 pairs that
        // share a label, with the odd-numbered clip on chat_btn_emoji8a and the even-numbered one
        // on chat_btn_emoji8b. Clips i29 to i37 are single and all use the a image.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        // The header image chat_btn_emojiq8a is the one getBoyHead places at index 3, not the
        // position its digit might suggest, because that list puts q9a before q8a.
        emoticonArray.add(new EmoticonEntity("柔情男", R.drawable.chat_btn_emojiq8a, -1, null, null));

        // The two clips of a pair share an identical label, so labels are not unique keys inside a
        // list. The raw constant and file name do differ, i1 against i2, and they stay distinct
        // across all sets because each set uses its own letter prefix, a through j.
        emoticonArray.add(new EmoticonEntity("社会人", R.drawable.chat_btn_emoji8a, R.raw.i1, "i1.mp3", "3"));  //社会人
        emoticonArray.add(new EmoticonEntity("社会人", R.drawable.chat_btn_emoji8b, R.raw.i2, "i2.mp3", "3"));  //社会人
        emoticonArray.add(new EmoticonEntity("凉凉", R.drawable.chat_btn_emoji8a, R.raw.i3, "i3.mp3", "2"));  //凉凉
        emoticonArray.add(new EmoticonEntity("凉凉", R.drawable.chat_btn_emoji8b, R.raw.i4, "i4.mp3", "4"));  //凉凉
        emoticonArray.add(new EmoticonEntity("说什么", R.drawable.chat_btn_emoji8a, R.raw.i5, "i5.mp3", "2"));  //说什么
        emoticonArray.add(new EmoticonEntity("说什么", R.drawable.chat_btn_emoji8b, R.raw.i6, "i6.mp3", "2"));  //说什么
        emoticonArray.add(new EmoticonEntity("我去搬砖", R.drawable.chat_btn_emoji8a, R.raw.i7, "i7.mp3", "2"));  //我去搬砖
        emoticonArray.add(new EmoticonEntity("我去搬砖", R.drawable.chat_btn_emoji8b, R.raw.i8, "i8.mp3", "3"));  //我去搬砖
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji8a, R.raw.i9, "i9.mp3", "2"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji8b, R.raw.i10, "i10.mp3", "4"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji8a, R.raw.i11, "i11.mp3", "2"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji8b, R.raw.i12, "i12.mp3", "2"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji8a, R.raw.i13, "i13.mp3", "2"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji8b, R.raw.i14, "i14.mp3", "2"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji8a, R.raw.i15, "i15.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji8b, R.raw.i16, "i16.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("很nice", R.drawable.chat_btn_emoji8a, R.raw.i17, "i17.mp3", "3"));  //很nice
        emoticonArray.add(new EmoticonEntity("很nice", R.drawable.chat_btn_emoji8b, R.raw.i18, "i18.mp3", "3"));  //很nice
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji8a, R.raw.i19, "i19.mp3", "3"));  //我戏多
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji8b, R.raw.i20, "i20.mp3", "3"));  //我戏多
        emoticonArray.add(new EmoticonEntity("我们不一样", R.drawable.chat_btn_emoji8a, R.raw.i21, "i21.mp3", "3"));  //我们不一样
        // This pair shows that the last argument can differ between the two halves of a pair, "3"
        // on i21 against "5" on i22. The value therefore belongs to the individual clip, not to
        // the label.
        emoticonArray.add(new EmoticonEntity("我们不一样", R.drawable.chat_btn_emoji8b, R.raw.i22, "i22.mp3", "5"));  //我们不一样
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji8a, R.raw.i23, "i23.mp3", "4"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji8b, R.raw.i24, "i24.mp3", "4"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji8a, R.raw.i25, "i25.mp3", "1"));  //她睡了
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji8b, R.raw.i26, "i26.mp3", "3"));  //她睡了
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji8a, R.raw.i27, "i27.mp3", "1"));  //谢谢老板
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji8b, R.raw.i28, "i28.mp3", "1"));  //谢谢老板
        // The a/b alternation stops here. From i29 onward each label appears once and only
        // chat_btn_emoji8a is used, so the pair rule no longer holds for the rest of this list.
        emoticonArray.add(new EmoticonEntity("小仙女", R.drawable.chat_btn_emoji8a, R.raw.i29, "i29.mp3", "2"));  //小仙女
        emoticonArray.add(new EmoticonEntity("土豪们", R.drawable.chat_btn_emoji8a, R.raw.i30, "i30.mp3", "3"));  //土豪们
        emoticonArray.add(new EmoticonEntity("送你回家", R.drawable.chat_btn_emoji8a, R.raw.i31, "i31.mp3", "5"));  //送你回家
        emoticonArray.add(new EmoticonEntity("freestyle", R.drawable.chat_btn_emoji8a, R.raw.i32, "i32.mp3", "2"));  //freestyle
        emoticonArray.add(new EmoticonEntity("吃饭么", R.drawable.chat_btn_emoji8a, R.raw.i33, "i33.mp3", "1"));  //吃饭么
        emoticonArray.add(new EmoticonEntity("别慌小意思", R.drawable.chat_btn_emoji8a, R.raw.i34, "i34.mp3", "2"));  //别慌小意思
        emoticonArray.add(new EmoticonEntity("安排", R.drawable.chat_btn_emoji8a, R.raw.i35, "i35.mp3", "1"));  //安排
        emoticonArray.add(new EmoticonEntity("碾碎他们", R.drawable.chat_btn_emoji8a, R.raw.i36, "i36.mp3", "5"));  //碾碎他们
        emoticonArray.add(new EmoticonEntity("买橘子", R.drawable.chat_btn_emoji8a, R.raw.i37, "i37.mp3", "4"));  //买橘子
        // Returns after i37. Its last label, "买橘子", appears once here but as an a/b pair in both
        // getYangGuangJBoyEntity and getShenChenHBoyEntity.
        return emoticonArray;
    }

    //阳光J
    public ArrayList<EmoticonEntity> getYangGuangJBoyEntity() {
        // Builds 53 elements, the largest set: the header plus j1 to j52. Clips j1 to j50 form 25
        // a/b pairs on chat_btn_emoji9a and chat_btn_emoji9b, and j51 and j52 are single a-image
        // clips. The header image q9a sits at index 2 of getBoyHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("阳光男", R.drawable.chat_btn_emojiq9a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("我的homie", R.drawable.chat_btn_emoji9a, R.raw.j1, "j1.mp3", "2"));  //我的homie
        emoticonArray.add(new EmoticonEntity("我的homie", R.drawable.chat_btn_emoji9b, R.raw.j2, "j2.mp3", "1"));  //我的homie
        // Labels may contain Latin text and spaces, as "Hey bro" does. They are passed on exactly
        // as written, with no trimming or conversion in this class.
        emoticonArray.add(new EmoticonEntity("Hey bro", R.drawable.chat_btn_emoji9a, R.raw.j3, "j3.mp3", "2"));  //Hey bro
        emoticonArray.add(new EmoticonEntity("Hey bro", R.drawable.chat_btn_emoji9b, R.raw.j4, "j4.mp3", "1"));  //Hey bro
        emoticonArray.add(new EmoticonEntity("社会人", R.drawable.chat_btn_emoji9a, R.raw.j5, "j5.mp3", "2"));  //社会人
        emoticonArray.add(new EmoticonEntity("社会人", R.drawable.chat_btn_emoji9b, R.raw.j6, "j6.mp3", "3"));  //社会人
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji9a, R.raw.j7, "j7.mp3", "1"));  //疯狂打call
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji9b, R.raw.j8, "j8.mp3", "2"));  //疯狂打call
        emoticonArray.add(new EmoticonEntity("我勒个去", R.drawable.chat_btn_emoji9a, R.raw.j9, "j9.mp3", "1"));  //我勒个去
        emoticonArray.add(new EmoticonEntity("我勒个去", R.drawable.chat_btn_emoji9b, R.raw.j10, "j10.mp3", "2"));  //我勒个去
        emoticonArray.add(new EmoticonEntity("凉凉送你", R.drawable.chat_btn_emoji9a, R.raw.j11, "j11.mp3", "2"));  //凉凉送你
        emoticonArray.add(new EmoticonEntity("凉凉送你", R.drawable.chat_btn_emoji9b, R.raw.j12, "j12.mp3", "3"));  //凉凉送你
        emoticonArray.add(new EmoticonEntity("凉凉送自己", R.drawable.chat_btn_emoji9a, R.raw.j13, "j13.mp3", "3"));  //凉凉送自己
        emoticonArray.add(new EmoticonEntity("凉凉送自己", R.drawable.chat_btn_emoji9b, R.raw.j14, "j14.mp3", "2"));  //凉凉送自己
        emoticonArray.add(new EmoticonEntity("哈哈哈哈", R.drawable.chat_btn_emoji9a, R.raw.j15, "j15.mp3", "2"));  //哈哈哈哈
        emoticonArray.add(new EmoticonEntity("哈哈哈哈", R.drawable.chat_btn_emoji9b, R.raw.j16, "j16.mp3", "3"));  //哈哈哈哈
        emoticonArray.add(new EmoticonEntity("我去搬砖", R.drawable.chat_btn_emoji9a, R.raw.j17, "j17.mp3", "2"));  //我去搬砖
        emoticonArray.add(new EmoticonEntity("我去搬砖", R.drawable.chat_btn_emoji9b, R.raw.j18, "j18.mp3", "3"));  //我去搬砖
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji9a, R.raw.j19, "j19.mp3", "3"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji9b, R.raw.j20, "j20.mp3", "3"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("小仙女", R.drawable.chat_btn_emoji9a, R.raw.j21, "j21.mp3", "2"));  //小仙女
        emoticonArray.add(new EmoticonEntity("小仙女", R.drawable.chat_btn_emoji9b, R.raw.j22, "j22.mp3", "2"));  //小仙女
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji9a, R.raw.j23, "j23.mp3", "1"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji9b, R.raw.j24, "j24.mp3", "2"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji9a, R.raw.j25, "j25.mp3", "2"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji9b, R.raw.j26, "j26.mp3", "2"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji9a, R.raw.j27, "j27.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji9b, R.raw.j28, "j28.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("很nice", R.drawable.chat_btn_emoji9a, R.raw.j29, "j29.mp3", "3"));  //很nice
        emoticonArray.add(new EmoticonEntity("很nice", R.drawable.chat_btn_emoji9b, R.raw.j30, "j30.mp3", "3"));  //很nice
        emoticonArray.add(new EmoticonEntity("土豪好", R.drawable.chat_btn_emoji9a, R.raw.j31, "j31.mp3", "2"));  //土豪好
        emoticonArray.add(new EmoticonEntity("土豪好", R.drawable.chat_btn_emoji9b, R.raw.j32, "j32.mp3", "2"));  //土豪好
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji9a, R.raw.j33, "j33.mp3", "3"));  //我戏多
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji9b, R.raw.j34, "j34.mp3", "4"));  //我戏多
        emoticonArray.add(new EmoticonEntity("freestyle", R.drawable.chat_btn_emoji9a, R.raw.j35, "j35.mp3", "2"));  //freestyle
        emoticonArray.add(new EmoticonEntity("freestyle", R.drawable.chat_btn_emoji9b, R.raw.j36, "j36.mp3", "2"));  //freestyle
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji9a, R.raw.j37, "j37.mp3", "4"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji9b, R.raw.j38, "j38.mp3", "4"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji9a, R.raw.j39, "j39.mp3", "1"));  //她睡了
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji9b, R.raw.j40, "j40.mp3", "2"));  //她睡了
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji9a, R.raw.j41, "j41.mp3", "1"));  //约么
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji9b, R.raw.j42, "j42.mp3", "1"));  //约么
        emoticonArray.add(new EmoticonEntity("明明白白", R.drawable.chat_btn_emoji9a, R.raw.j43, "j43.mp3", "2"));  //明明白白
        emoticonArray.add(new EmoticonEntity("明明白白", R.drawable.chat_btn_emoji9b, R.raw.j44, "j44.mp3", "2"));  //明明白白
        emoticonArray.add(new EmoticonEntity("碾碎他们", R.drawable.chat_btn_emoji9a, R.raw.j45, "j45.mp3", "4"));  //碾碎他们
        emoticonArray.add(new EmoticonEntity("碾碎他们", R.drawable.chat_btn_emoji9b, R.raw.j46, "j46.mp3", "5"));  //碾碎他们
        emoticonArray.add(new EmoticonEntity("买橘子", R.drawable.chat_btn_emoji9a, R.raw.j47, "j47.mp3", "5"));  //买橘子
        emoticonArray.add(new EmoticonEntity("买橘子", R.drawable.chat_btn_emoji9b, R.raw.j48, "j48.mp3", "5"));  //买橘子
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji9a, R.raw.j49, "j49.mp3", "2"));  //谢谢老板
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji9b, R.raw.j50, "j50.mp3", "2"));  //谢谢老板
        // The unpaired tail starts here. j51 and j52 each appear once with chat_btn_emoji9a, which
        // gives 50 paired and 2 single clips after the header.
        emoticonArray.add(new EmoticonEntity("送你回家", R.drawable.chat_btn_emoji9a, R.raw.j51, "j51.mp3", "5"));  //送你回家
        emoticonArray.add(new EmoticonEntity("我们不一样", R.drawable.chat_btn_emoji9a, R.raw.j52, "j52.mp3", "5"));  //我们不一样

        // The order of the add calls is the order callers receive, so any index k from 1 to 52
        // holds clip jk. Inserting a line in the middle shifts every later index by one.
        return emoticonArray;
    }

    //深沉H
    public ArrayList<EmoticonEntity> getShenChenHBoyEntity() {
        // Builds 48 elements: the header plus h1 to h47. Clips h1 to h46 form 23 a/b pairs on
        // chat_btn_emoji7a and chat_btn_emoji7b, and h47 stands alone on the a image. The header
        // image q7a sits at index 1 of getBoyHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("深沉男", R.drawable.chat_btn_emojiq7a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("我的homie", R.drawable.chat_btn_emoji7a, R.raw.h1, "h1.mp3", "2"));  //我的homie
        emoticonArray.add(new EmoticonEntity("我的homie", R.drawable.chat_btn_emoji7b, R.raw.h2, "h2.mp3", "1"));  //我的homie
        // Label strings are taken literally. "我里个去" differs by one character from the "我勒个去" label
        // in getYangGuangJBoyEntity, so any comparison of labels across sets treats the two as
        // different.
        emoticonArray.add(new EmoticonEntity("我里个去", R.drawable.chat_btn_emoji7a, R.raw.h3, "h3.mp3", "1"));  //我里个去
        emoticonArray.add(new EmoticonEntity("我里个去", R.drawable.chat_btn_emoji7b, R.raw.h4, "h4.mp3", "1"));  //我里个去
        emoticonArray.add(new EmoticonEntity("凉凉", R.drawable.chat_btn_emoji7a, R.raw.h5, "h5.mp3", "3"));  //凉凉
        emoticonArray.add(new EmoticonEntity("凉凉", R.drawable.chat_btn_emoji7b, R.raw.h6, "h6.mp3", "3"));  //凉凉
        emoticonArray.add(new EmoticonEntity("猪笑声", R.drawable.chat_btn_emoji7a, R.raw.h7, "h7.mp3", "4"));  //猪笑声
        emoticonArray.add(new EmoticonEntity("猪笑声", R.drawable.chat_btn_emoji7b, R.raw.h8, "h8.mp3", "4"));  //猪笑声
        emoticonArray.add(new EmoticonEntity("给力", R.drawable.chat_btn_emoji7a, R.raw.h9, "h9.mp3", "3"));  //给力
        emoticonArray.add(new EmoticonEntity("给力", R.drawable.chat_btn_emoji7b, R.raw.h10, "h10.mp3", "2"));  //给力
        emoticonArray.add(new EmoticonEntity("我说什么", R.drawable.chat_btn_emoji7a, R.raw.h11, "h11.mp3", "2"));  //我说什么
        emoticonArray.add(new EmoticonEntity("我说什么", R.drawable.chat_btn_emoji7b, R.raw.h12, "h12.mp3", "1"));  //我说什么
        emoticonArray.add(new EmoticonEntity("我搬砖了", R.drawable.chat_btn_emoji7a, R.raw.h13, "h13.mp3", "3"));  //我搬砖了
        emoticonArray.add(new EmoticonEntity("我搬砖了", R.drawable.chat_btn_emoji7b, R.raw.h14, "h14.mp3", "3"));  //我搬砖了
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji7a, R.raw.h15, "h15.mp3", "2"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("意外惊喜", R.drawable.chat_btn_emoji7b, R.raw.h16, "h16.mp3", "3"));  //意外惊喜
        emoticonArray.add(new EmoticonEntity("小仙女", R.drawable.chat_btn_emoji7a, R.raw.h17, "h17.mp3", "2"));  //小仙女
        emoticonArray.add(new EmoticonEntity("小仙女", R.drawable.chat_btn_emoji7b, R.raw.h18, "h18.mp3", "2"));  //小仙女
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji7a, R.raw.h19, "h19.mp3", "2"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("萨瓦迪卡", R.drawable.chat_btn_emoji7b, R.raw.h20, "h20.mp3", "3"));  //萨瓦迪卡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji7a, R.raw.h21, "h21.mp3", "2"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("小辣鸡", R.drawable.chat_btn_emoji7b, R.raw.h22, "h22.mp3", "1"));  //小辣鸡
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji7a, R.raw.h23, "h23.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("高端大气", R.drawable.chat_btn_emoji7b, R.raw.h24, "h24.mp3", "3"));  //高端大气
        emoticonArray.add(new EmoticonEntity("感觉nice", R.drawable.chat_btn_emoji7a, R.raw.h25, "h25.mp3", "3"));  //感觉nice
        emoticonArray.add(new EmoticonEntity("感觉nice", R.drawable.chat_btn_emoji7b, R.raw.h26, "h26.mp3", "3"));  //感觉nice
        emoticonArray.add(new EmoticonEntity("土豪好", R.drawable.chat_btn_emoji7a, R.raw.h27, "h27.mp3", "2"));  //土豪好
        emoticonArray.add(new EmoticonEntity("土豪好", R.drawable.chat_btn_emoji7b, R.raw.h28, "h28.mp3", "2"));  //土豪好
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji7a, R.raw.h29, "h29.mp3", "4"));  //我戏多
        emoticonArray.add(new EmoticonEntity("我戏多", R.drawable.chat_btn_emoji7b, R.raw.h30, "h30.mp3", "4"));  //我戏多
        // h31 passes "7", the largest value of the last argument anywhere in this class, while its
        // partner h32 passes "3". h35 a few lines below passes "6", a value that only f23 in
        // getGanXingFGirlEntity also reaches.
        emoticonArray.add(new EmoticonEntity("送你回家", R.drawable.chat_btn_emoji7a, R.raw.h31, "h31.mp3", "7"));  //送你回家
        emoticonArray.add(new EmoticonEntity("送你回家", R.drawable.chat_btn_emoji7b, R.raw.h32, "h32.mp3", "3"));  //送你回家
        emoticonArray.add(new EmoticonEntity("freestyle", R.drawable.chat_btn_emoji7a, R.raw.h33, "h33.mp3", "2"));  //freestyle
        emoticonArray.add(new EmoticonEntity("freestyle", R.drawable.chat_btn_emoji7b, R.raw.h34, "h34.mp3", "2"));  //freestyle
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji7a, R.raw.h35, "h35.mp3", "6"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("幼儿园好", R.drawable.chat_btn_emoji7b, R.raw.h36, "h36.mp3", "4"));  //幼儿园好
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji7a, R.raw.h37, "h37.mp3", "1"));  //她睡了
        emoticonArray.add(new EmoticonEntity("她睡了", R.drawable.chat_btn_emoji7b, R.raw.h38, "h38.mp3", "1"));  //她睡了
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji7a, R.raw.h39, "h39.mp3", "1"));  //约么
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji7b, R.raw.h40, "h40.mp3", "2"));  //约么
        emoticonArray.add(new EmoticonEntity("碾碎他们", R.drawable.chat_btn_emoji7a, R.raw.h41, "h41.mp3", "5"));  //碾碎他们
        emoticonArray.add(new EmoticonEntity("碾碎他们", R.drawable.chat_btn_emoji7b, R.raw.h42, "h42.mp3", "4"));  //碾碎他们
        emoticonArray.add(new EmoticonEntity("买橘子", R.drawable.chat_btn_emoji7a, R.raw.h43, "h43.mp3", "4"));  //买橘子
        emoticonArray.add(new EmoticonEntity("买橘子", R.drawable.chat_btn_emoji7b, R.raw.h44, "h44.mp3", "4"));  //买橘子
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji7a, R.raw.h45, "h45.mp3", "1"));  //谢谢老板
        emoticonArray.add(new EmoticonEntity("谢谢老板", R.drawable.chat_btn_emoji7b, R.raw.h46, "h46.mp3", "1"));  //谢谢老板
        // h47 is the only unpaired clip in this set and closes it. Its 社会人 label is the same one
        // that getRouQingIBoyEntity and getYangGuangJBoyEntity use for a pair.
        emoticonArray.add(new EmoticonEntity("社会人", R.drawable.chat_btn_emoji7a, R.raw.h47, "h47.mp3", "3"));  //社会人

        return emoticonArray;
    }

    //憨厚G
    public ArrayList<EmoticonEntity> getHanHouGBoyEntity() {
        // Builds 31 elements: the header plus g1 to g30. All 30 clips form 15 a/b pairs on
        // chat_btn_emoji6a and chat_btn_emoji6b, and their file names end in .wav. The header
        // image q6a sits at index 0 of getBoyHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("憨厚男", R.drawable.chat_btn_emojiq6a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("搞些事情", R.drawable.chat_btn_emoji6a, R.raw.g1, "g1.wav", "1"));  //搞些事情
        emoticonArray.add(new EmoticonEntity("搞些事情", R.drawable.chat_btn_emoji6b, R.raw.g2, "g2.wav", "2"));  //搞些事情
        emoticonArray.add(new EmoticonEntity("怪我喽", R.drawable.chat_btn_emoji6a, R.raw.g3, "g3.wav", "1"));  //怪我喽
        emoticonArray.add(new EmoticonEntity("怪我喽", R.drawable.chat_btn_emoji6b, R.raw.g4, "g4.wav", "1"));  //怪我喽
        emoticonArray.add(new EmoticonEntity("内心崩溃", R.drawable.chat_btn_emoji6a, R.raw.g5, "g5.wav", "2"));  //内心崩溃
        // The pairing continues without a break through g30: odd g numbers use the a image and
        // even numbers use the b image.
        emoticonArray.add(new EmoticonEntity("内心崩溃", R.drawable.chat_btn_emoji6b, R.raw.g6, "g6.wav", "4"));
        emoticonArray.add(new EmoticonEntity("我回来了", R.drawable.chat_btn_emoji6a, R.raw.g7, "g7.wav", "1"));
        emoticonArray.add(new EmoticonEntity("我回来了", R.drawable.chat_btn_emoji6b, R.raw.g8, "g8.wav", "1"));
        emoticonArray.add(new EmoticonEntity("厉害我哥", R.drawable.chat_btn_emoji6a, R.raw.g9, "g9.wav", "1"));
        emoticonArray.add(new EmoticonEntity("厉害我哥", R.drawable.chat_btn_emoji6b, R.raw.g10, "g10.wav", "1"));
        emoticonArray.add(new EmoticonEntity("做美男子", R.drawable.chat_btn_emoji6a, R.raw.g11, "g11.wav", "3"));
        emoticonArray.add(new EmoticonEntity("做美男子", R.drawable.chat_btn_emoji6b, R.raw.g12, "g12.wav", "2"));
        // g13 and g14 form an a/b pair by number and image, yet they carry two different labels,
        // "干啥呢" and "弄啥嘞". Grouping clips by label would split this pair, while grouping by number
        // keeps it together.
        emoticonArray.add(new EmoticonEntity("干啥呢", R.drawable.chat_btn_emoji6a, R.raw.g13, "g13.wav", "1"));
        emoticonArray.add(new EmoticonEntity("弄啥嘞", R.drawable.chat_btn_emoji6b, R.raw.g14, "g14.wav", "2"));
        emoticonArray.add(new EmoticonEntity("放弃吧", R.drawable.chat_btn_emoji6a, R.raw.g15, "g15.wav", "4"));
        emoticonArray.add(new EmoticonEntity("放弃吧", R.drawable.chat_btn_emoji6b, R.raw.g16, "g16.wav", "4"));
        emoticonArray.add(new EmoticonEntity("做人要厚道", R.drawable.chat_btn_emoji6a, R.raw.g17, "g17.wav", "2"));
        emoticonArray.add(new EmoticonEntity("做人要厚道", R.drawable.chat_btn_emoji6b, R.raw.g18, "g18.wav", "1"));
        emoticonArray.add(new EmoticonEntity("想死你们了", R.drawable.chat_btn_emoji6a, R.raw.g19, "g19.wav", "2"));
        emoticonArray.add(new EmoticonEntity("想死你们了", R.drawable.chat_btn_emoji6b, R.raw.g20, "g20.wav", "1"));
        emoticonArray.add(new EmoticonEntity("我错了", R.drawable.chat_btn_emoji6a, R.raw.g21, "g21.wav", "2"));
        emoticonArray.add(new EmoticonEntity("我错了", R.drawable.chat_btn_emoji6b, R.raw.g22, "g22.wav", "3"));
        emoticonArray.add(new EmoticonEntity("凭智商", R.drawable.chat_btn_emoji6a, R.raw.g23, "g23.wav", "3"));
        emoticonArray.add(new EmoticonEntity("凭智商", R.drawable.chat_btn_emoji6b, R.raw.g24, "g24.wav", "2"));
        emoticonArray.add(new EmoticonEntity("放开女孩", R.drawable.chat_btn_emoji6a, R.raw.g25, "g25.wav", "2"));
        emoticonArray.add(new EmoticonEntity("放开女孩", R.drawable.chat_btn_emoji6b, R.raw.g26, "g26.wav", "3"));
        emoticonArray.add(new EmoticonEntity("火车票报了", R.drawable.chat_btn_emoji6a, R.raw.g27, "g27.wav", "2"));
        emoticonArray.add(new EmoticonEntity("火车票报了", R.drawable.chat_btn_emoji6b, R.raw.g28, "g28.wav", "2"));
        emoticonArray.add(new EmoticonEntity("太刺激了", R.drawable.chat_btn_emoji6a, R.raw.g29, "g29.wav", "2"));
        emoticonArray.add(new EmoticonEntity("太刺激了", R.drawable.chat_btn_emoji6b, R.raw.g30, "g30.wav", "3"));
        // The list ends on g30, a b-image clip. Unlike the i, j, h, c and d sets, this set has no
        // unpaired tail.
        return emoticonArray;
    }

    //单纯C
    public ArrayList<EmoticonEntity> getDanChunCGirlEntity() {
        // Builds 48 elements: the header plus c1 to c47. Only c1 to c22 form 11 a/b pairs on
        // chat_btn_emoji2a and chat_btn_emoji2b. The 25 clips from c23 to c47 are single and all
        // use the a image, the longest unpaired run in the class.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("单纯妹子", R.drawable.chat_btn_emojiq2a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("一天睡觉", R.drawable.chat_btn_emoji2a, R.raw.c1, "c1.mp3", "3"));  //一天睡觉
        emoticonArray.add(new EmoticonEntity("一天睡觉", R.drawable.chat_btn_emoji2b, R.raw.c2, "c2.mp3", "3"));  //一天睡觉
        emoticonArray.add(new EmoticonEntity("今天不开心", R.drawable.chat_btn_emoji2a, R.raw.c3, "c3.mp3", "1"));  //今天不开心
        emoticonArray.add(new EmoticonEntity("今天不开心", R.drawable.chat_btn_emoji2b, R.raw.c4, "c4.mp3", "2"));  //今天不开心
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji2a, R.raw.c5, "c5.mp3", "1"));  //开始表演
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji2b, R.raw.c6, "c6.mp3", "2"));  //开始表演
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji2a, R.raw.c7, "c7.mp3", "1"));  //么么哒
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji2b, R.raw.c8, "c8.mp3", "1"));  //么么哒
        emoticonArray.add(new EmoticonEntity("确认眼神", R.drawable.chat_btn_emoji2a, R.raw.c9, "c9.mp3", "3"));  //确认眼神
        emoticonArray.add(new EmoticonEntity("确认眼神", R.drawable.chat_btn_emoji2b, R.raw.c10, "c10.mp3", "3"));  //确认眼神
        emoticonArray.add(new EmoticonEntity("你真皮", R.drawable.chat_btn_emoji2a, R.raw.c11, "c11.mp3", "1"));  //你真皮
        emoticonArray.add(new EmoticonEntity("你真皮", R.drawable.chat_btn_emoji2b, R.raw.c12, "c12.mp3", "2"));  //你真皮
        emoticonArray.add(new EmoticonEntity("你怎么了", R.drawable.chat_btn_emoji2a, R.raw.c13, "c13.mp3", "1"));  //你怎么了
        emoticonArray.add(new EmoticonEntity("你怎么了", R.drawable.chat_btn_emoji2b, R.raw.c14, "c14.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("贫穷限制", R.drawable.chat_btn_emoji2a, R.raw.c15, "c15.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("贫穷限制", R.drawable.chat_btn_emoji2b, R.raw.c16, "c16.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji2a, R.raw.c17, "c17.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji2b, R.raw.c18, "c18.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji2a, R.raw.c19, "c19.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji2b, R.raw.c20, "c20.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji2a, R.raw.c21, "c21.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji2b, R.raw.c22, "c22.mp3", "2"));
        // c23 opens the single-clip run. Every element from here to c47 uses chat_btn_emoji2a, so
        // the b image appears only on even clips up to c22.
        emoticonArray.add(new EmoticonEntity("比心比心", R.drawable.chat_btn_emoji2a, R.raw.c23, "c23.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("发散魅力", R.drawable.chat_btn_emoji2a, R.raw.c24, "c24.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("拳锤胸口", R.drawable.chat_btn_emoji2a, R.raw.c25, "c25.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("讨厌你", R.drawable.chat_btn_emoji2a, R.raw.c26, "c26.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji2a, R.raw.c27, "c27.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("假装不知道", R.drawable.chat_btn_emoji2a, R.raw.c28, "c28.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("蓝瘦香菇", R.drawable.chat_btn_emoji2a, R.raw.c29, "c29.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji2a, R.raw.c30, "c30.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("皮开心", R.drawable.chat_btn_emoji2a, R.raw.c31, "c31.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("社会社会", R.drawable.chat_btn_emoji2a, R.raw.c32, "c32.mp3", "1"));
        // The label "手机98" mixes digits into the text and is passed unchanged. It appears once
        // here, while getNanFangDGirlEntity and getGanXingFGirlEntity use the same label for an
        // a/b pair.
        emoticonArray.add(new EmoticonEntity("手机98", R.drawable.chat_btn_emoji2a, R.raw.c33, "c33.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("叔叔不约", R.drawable.chat_btn_emoji2a, R.raw.c34, "c34.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("天生害羞", R.drawable.chat_btn_emoji2a, R.raw.c35, "c35.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("同学坐下", R.drawable.chat_btn_emoji2a, R.raw.c36, "c36.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("不开心了", R.drawable.chat_btn_emoji2a, R.raw.c37, "c37.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我吃饭了", R.drawable.chat_btn_emoji2a, R.raw.c38, "c38.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji2a, R.raw.c39, "c39.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("吃瓜群众", R.drawable.chat_btn_emoji2a, R.raw.c40, "c40.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我有小情绪", R.drawable.chat_btn_emoji2a, R.raw.c41, "c41.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我走了", R.drawable.chat_btn_emoji2a, R.raw.c42, "c42.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("喜欢", R.drawable.chat_btn_emoji2a, R.raw.c43, "c43.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji2a, R.raw.c44, "c44.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("亲亲抱抱", R.drawable.chat_btn_emoji2a, R.raw.c45, "c45.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji2a, R.raw.c46, "c46.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji2a, R.raw.c47, "c47.mp3", "1"));
        // Returns after c47. Counting the header, the last index is 47, which matches the clip
        // number.
        return emoticonArray;
    }

    //南方D
    public ArrayList<EmoticonEntity> getNanFangDGirlEntity() {
        // Builds 41 elements: the header plus d1 to d40. Clips d1 to d34 form 17 a/b pairs on
        // chat_btn_emoji3a and chat_btn_emoji3b, and d35 to d40 are six single a-image clips. The
        // header image q3a sits at index 2 of getGirlHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("南方妹子", R.drawable.chat_btn_emojiq3a, -1, null, null));
        // Paired clips keep the odd number on the a image and the even number on the b image. d1
        // and d2 share the 散发魅力 label but differ in image, raw constant, file name and last
        // argument, "2" against "3".
        emoticonArray.add(new EmoticonEntity("散发魅力", R.drawable.chat_btn_emoji3a, R.raw.d1, "d1.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("散发魅力", R.drawable.chat_btn_emoji3b, R.raw.d2, "d2.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("讨厌你", R.drawable.chat_btn_emoji3a, R.raw.d3, "d3.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("讨厌你", R.drawable.chat_btn_emoji3b, R.raw.d4, "d4.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("哈哈哈哈", R.drawable.chat_btn_emoji3a, R.raw.d5, "d5.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("哈哈哈哈", R.drawable.chat_btn_emoji3b, R.raw.d6, "d6.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("好的好的", R.drawable.chat_btn_emoji3a, R.raw.d7, "d7.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("好的好的", R.drawable.chat_btn_emoji3b, R.raw.d8, "d8.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("请开始表演", R.drawable.chat_btn_emoji3a, R.raw.d9, "d9.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("请开始表演", R.drawable.chat_btn_emoji3b, R.raw.d10, "d10.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji3a, R.raw.d11, "d11.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji3b, R.raw.d12, "d12.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("皮开心", R.drawable.chat_btn_emoji3a, R.raw.d13, "d13.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("皮开心", R.drawable.chat_btn_emoji3b, R.raw.d14, "d14.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("什么玩意儿", R.drawable.chat_btn_emoji3a, R.raw.d15, "d15.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("什么玩意儿", R.drawable.chat_btn_emoji3b, R.raw.d16, "d16.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji3a, R.raw.d17, "d17.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji3b, R.raw.d18, "d18.mp3", "1"));
        // Both halves of this pair pass "4", the highest value in this set; every other clip here
        // passes "1" to "3".
        emoticonArray.add(new EmoticonEntity("手机98", R.drawable.chat_btn_emoji3a, R.raw.d19, "d19.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("手机98", R.drawable.chat_btn_emoji3b, R.raw.d20, "d20.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("叔叔不约", R.drawable.chat_btn_emoji3a, R.raw.d21, "d21.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("叔叔不约", R.drawable.chat_btn_emoji3b, R.raw.d22, "d22.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("不开心", R.drawable.chat_btn_emoji3a, R.raw.d23, "d23.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("不开心", R.drawable.chat_btn_emoji3b, R.raw.d24, "d24.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我吃饭了", R.drawable.chat_btn_emoji3a, R.raw.d25, "d25.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我吃饭了", R.drawable.chat_btn_emoji3b, R.raw.d26, "d26.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji3a, R.raw.d27, "d27.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji3b, R.raw.d28, "d28.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我走了", R.drawable.chat_btn_emoji3a, R.raw.d29, "d29.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我走了", R.drawable.chat_btn_emoji3b, R.raw.d30, "d30.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji3a, R.raw.d31, "d31.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji3b, R.raw.d32, "d32.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji3a, R.raw.d33, "d33.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("约么", R.drawable.chat_btn_emoji3b, R.raw.d34, "d34.mp3", "1"));
        // d35 begins the unpaired tail, which runs to d40 and uses only the a image.
        emoticonArray.add(new EmoticonEntity("咋不开心", R.drawable.chat_btn_emoji3a, R.raw.d35, "d35.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("嗯嗯", R.drawable.chat_btn_emoji3a, R.raw.d36, "d36.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji3a, R.raw.d37, "d37.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("蓝瘦香菇", R.drawable.chat_btn_emoji3a, R.raw.d38, "d38.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("小拳捶胸", R.drawable.chat_btn_emoji3a, R.raw.d39, "d39.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji3a, R.raw.d40, "d40.mp3", "1"));
        return emoticonArray;
    }

    //活泼E
    public ArrayList<EmoticonEntity> getHuoPoEGirlEntity() {
        // Builds 35 elements: the header plus e1 to e34. All 34 clips form 17 a/b pairs on
        // chat_btn_emoji4a and chat_btn_emoji4b, so, like getHanHouGBoyEntity, this set has no
        // single clips. The header image q4a sits at index 3 of getGirlHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("活泼妹子", R.drawable.chat_btn_emojiq4a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji4a, R.raw.e1, "e1.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji4b, R.raw.e2, "e2.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji4a, R.raw.e3, "e3.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji4b, R.raw.e4, "e4.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("难受香菇", R.drawable.chat_btn_emoji4a, R.raw.e5, "e5.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("难受香菇", R.drawable.chat_btn_emoji4b, R.raw.e6, "e6.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji4a, R.raw.e7, "e7.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji4b, R.raw.e8, "e8.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji4a, R.raw.e9, "e9.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji4b, R.raw.e10, "e10.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("你真是皮", R.drawable.chat_btn_emoji4a, R.raw.e11, "e11.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("你真是皮", R.drawable.chat_btn_emoji4b, R.raw.e12, "e12.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("你肿么了", R.drawable.chat_btn_emoji4a, R.raw.e13, "e13.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("你肿么了", R.drawable.chat_btn_emoji4b, R.raw.e14, "e14.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji4a, R.raw.e15, "e15.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("因为丑", R.drawable.chat_btn_emoji4b, R.raw.e16, "e16.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("同学坐下", R.drawable.chat_btn_emoji4a, R.raw.e17, "e17.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("同学坐下", R.drawable.chat_btn_emoji4b, R.raw.e18, "e18.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji4a, R.raw.e19, "e19.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji4b, R.raw.e20, "e20.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我有小情绪", R.drawable.chat_btn_emoji4a, R.raw.e21, "e21.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我有小情绪", R.drawable.chat_btn_emoji4b, R.raw.e22, "e22.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji4a, R.raw.e23, "e23.mp3", "3"));
        // e24 passes "4", the only value above "3" in this set.
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji4b, R.raw.e24, "e24.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("喜欢", R.drawable.chat_btn_emoji4a, R.raw.e25, "e25.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("喜欢", R.drawable.chat_btn_emoji4b, R.raw.e26, "e26.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji4a, R.raw.e27, "e27.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji4b, R.raw.e28, "e28.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji4a, R.raw.e29, "e29.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji4b, R.raw.e30, "e30.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("亲亲抱抱", R.drawable.chat_btn_emoji4a, R.raw.e31, "e31.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("亲亲抱抱", R.drawable.chat_btn_emoji4b, R.raw.e32, "e32.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji4a, R.raw.e33, "e33.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji4b, R.raw.e34, "e34.mp3", "1"));
        // Returns 35 elements, so the last valid index is 34, which holds e34.
        return emoticonArray;
    }

    //感性F
    public ArrayList<EmoticonEntity> getGanXingFGirlEntity() {
        // Builds 47 elements: the header plus f1 to f46. All 46 clips form 23 a/b pairs on
        // chat_btn_emoji5a and chat_btn_emoji5b. The header image q5a sits at index 4, the last
        // position, of getGirlHead.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("感性妹子", R.drawable.chat_btn_emojiq5a, -1, null, null));
        emoticonArray.add(new EmoticonEntity("讨厌没道理", R.drawable.chat_btn_emoji5a, R.raw.f1, "f1.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("讨厌没道理", R.drawable.chat_btn_emoji5b, R.raw.f2, "f2.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji5a, R.raw.f3, "f3.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("疯狂打call", R.drawable.chat_btn_emoji5b, R.raw.f4, "f4.mp3", "2"));
        // Latin labels such as "battle" sit beside Chinese ones, and nothing here treats them
        // differently. The two halves of this pair still differ in their last argument, "1" and
        // "3".
        emoticonArray.add(new EmoticonEntity("battle", R.drawable.chat_btn_emoji5a, R.raw.f5, "f5.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("battle", R.drawable.chat_btn_emoji5b, R.raw.f6, "f6.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji5a, R.raw.f7, "f7.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("开始表演", R.drawable.chat_btn_emoji5b, R.raw.f8, "f8.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("蓝瘦香菇", R.drawable.chat_btn_emoji5a, R.raw.f9, "f9.mp3", "5"));
        emoticonArray.add(new EmoticonEntity("蓝瘦香菇", R.drawable.chat_btn_emoji5b, R.raw.f10, "f10.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji5a, R.raw.f11, "f11.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("么么哒", R.drawable.chat_btn_emoji5b, R.raw.f12, "f12.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji5a, R.raw.f13, "f13.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("回家吃饭", R.drawable.chat_btn_emoji5b, R.raw.f14, "f14.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("你真皮", R.drawable.chat_btn_emoji5a, R.raw.f15, "f15.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("你真皮", R.drawable.chat_btn_emoji5b, R.raw.f16, "f16.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("肿么了", R.drawable.chat_btn_emoji5a, R.raw.f17, "f17.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("肿么了", R.drawable.chat_btn_emoji5b, R.raw.f18, "f18.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("皮开心", R.drawable.chat_btn_emoji5a, R.raw.f19, "f19.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("皮开心", R.drawable.chat_btn_emoji5b, R.raw.f20, "f20.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("拳锤胸口", R.drawable.chat_btn_emoji5a, R.raw.f21, "f21.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("拳锤胸口", R.drawable.chat_btn_emoji5b, R.raw.f22, "f22.mp3", "3"));
        // f23 passes "6", a value matched in the class only by h35; its partner f24 passes "5".
        emoticonArray.add(new EmoticonEntity("手机98", R.drawable.chat_btn_emoji5a, R.raw.f23, "f23.mp3", "6"));
        emoticonArray.add(new EmoticonEntity("手机98", R.drawable.chat_btn_emoji5b, R.raw.f24, "f24.mp3", "5"));
        emoticonArray.add(new EmoticonEntity("叔叔不约", R.drawable.chat_btn_emoji5a, R.raw.f25, "f25.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("叔叔不约", R.drawable.chat_btn_emoji5b, R.raw.f26, "f26.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("同学坐下", R.drawable.chat_btn_emoji5a, R.raw.f27, "f27.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("同学坐下", R.drawable.chat_btn_emoji5b, R.raw.f28, "f28.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("小情绪", R.drawable.chat_btn_emoji5a, R.raw.f29, "f29.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("小情绪", R.drawable.chat_btn_emoji5b, R.raw.f30, "f30.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("可爱走了", R.drawable.chat_btn_emoji5a, R.raw.f31, "f31.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("可爱走了", R.drawable.chat_btn_emoji5b, R.raw.f32, "f32.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji5a, R.raw.f33, "f33.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("无知肤浅", R.drawable.chat_btn_emoji5b, R.raw.f34, "f34.mp3", "5"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji5a, R.raw.f35, "f35.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("学习睡觉", R.drawable.chat_btn_emoji5b, R.raw.f36, "f36.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji5a, R.raw.f37, "f37.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("颜高责大", R.drawable.chat_btn_emoji5b, R.raw.f38, "f38.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("我吃饭了", R.drawable.chat_btn_emoji5a, R.raw.f39, "f39.mp3", "1"));
        emoticonArray.add(new EmoticonEntity("我吃饭了", R.drawable.chat_btn_emoji5b, R.raw.f40, "f40.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("亲亲抱抱", R.drawable.chat_btn_emoji5a, R.raw.f41, "f41.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("亲亲抱抱", R.drawable.chat_btn_emoji5b, R.raw.f42, "f42.mp3", "4"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji5a, R.raw.f43, "f43.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("我洗澡了", R.drawable.chat_btn_emoji5b, R.raw.f44, "f44.mp3", "2"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji5a, R.raw.f45, "f45.mp3", "3"));
        emoticonArray.add(new EmoticonEntity("这样子", R.drawable.chat_btn_emoji5b, R.raw.f46, "f46.mp3", "1"));
        // Returns after f46. Its "1" differs from the "3" on f45, the other half of the final
        // pair.
        return emoticonArray;
    }

    //率真B
    public ArrayList<EmoticonEntity> getShuaiZhenBGirlentity() {
        // Builds 41 elements: the header plus b1 to b40. All 40 clips form 20 a/b pairs on
        // chat_btn_emoji1a and chat_btn_emoji1b, and their file names end in .wav. The header
        // image q1a sits at index 0 of getGirlHead, even though this method is defined last in the
        // class.
        ArrayList<EmoticonEntity> emoticonArray = new ArrayList<>();
        emoticonArray.add(new EmoticonEntity("率真女", R.drawable.chat_btn_emojiq1a, -1, null, null));
        // No other set in the class uses the b prefix on raw constants and file names. Each set
        // keeps its own first letter, and that is what keeps file names unique across all ten
        // lists.
        emoticonArray.add(new EmoticonEntity("画面太美", R.drawable.chat_btn_emoji1a, R.raw.b1, "b1.wav", "2"));
        emoticonArray.add(new EmoticonEntity("画面太美", R.drawable.chat_btn_emoji1b, R.raw.b2, "b2.wav", "1"));
        emoticonArray.add(new EmoticonEntity("问题来了", R.drawable.chat_btn_emoji1a, R.raw.b3, "b3.wav", "1"));
        emoticonArray.add(new EmoticonEntity("问题来了", R.drawable.chat_btn_emoji1b, R.raw.b4, "b4.wav", "1"));
        emoticonArray.add(new EmoticonEntity("吃瓜群众", R.drawable.chat_btn_emoji1a, R.raw.b5, "b5.wav", "2"));
        emoticonArray.add(new EmoticonEntity("吃瓜群众", R.drawable.chat_btn_emoji1b, R.raw.b6, "b6.wav", "2"));
        emoticonArray.add(new EmoticonEntity("身体掏空", R.drawable.chat_btn_emoji1a, R.raw.b7, "b7.wav", "2"));
        emoticonArray.add(new EmoticonEntity("身体掏空", R.drawable.chat_btn_emoji1b, R.raw.b8, "b8.wav", "2"));
        emoticonArray.add(new EmoticonEntity("宝宝心里苦", R.drawable.chat_btn_emoji1a, R.raw.b9, "b9.wav", "3"));
        emoticonArray.add(new EmoticonEntity("宝宝心里苦", R.drawable.chat_btn_emoji1b, R.raw.b10, "b10.wav", "2"));
        emoticonArray.add(new EmoticonEntity("无言以对", R.drawable.chat_btn_emoji1a, R.raw.b11, "b11.wav", "1"));
        emoticonArray.add(new EmoticonEntity("无言以对", R.drawable.chat_btn_emoji1b, R.raw.b12, "b12.wav", "2"));
        emoticonArray.add(new EmoticonEntity("城会玩", R.drawable.chat_btn_emoji1a, R.raw.b13, "b13.wav", "1"));
        emoticonArray.add(new EmoticonEntity("城会玩", R.drawable.chat_btn_emoji1b, R.raw.b14, "b14.wav", "2"));
        emoticonArray.add(new EmoticonEntity("我惊呆了", R.drawable.chat_btn_emoji1a, R.raw.b15, "b15.wav", "2"));
        emoticonArray.add(new EmoticonEntity("我惊呆了", R.drawable.chat_btn_emoji1b, R.raw.b16, "b16.wav", "2"));
        emoticonArray.add(new EmoticonEntity("吓死宝宝了", R.drawable.chat_btn_emoji1a, R.raw.b17, "b17.wav", "2"));
        emoticonArray.add(new EmoticonEntity("吓死宝宝了", R.drawable.chat_btn_emoji1b, R.raw.b18, "b18.wav", "2"));
        emoticonArray.add(new EmoticonEntity("又要吃土了", R.drawable.chat_btn_emoji1a, R.raw.b19, "b19.wav", "2"));
        emoticonArray.add(new EmoticonEntity("又要吃土了", R.drawable.chat_btn_emoji1b, R.raw.b20, "b20.wav", "2"));
        emoticonArray.add(new EmoticonEntity("没人爱我", R.drawable.chat_btn_emoji1a, R.raw.b21, "b21.wav", "3"));
        emoticonArray.add(new EmoticonEntity("没人爱我", R.drawable.chat_btn_emoji1b, R.raw.b22, "b22.wav", "2"));
        emoticonArray.add(new EmoticonEntity("幸福突然", R.drawable.chat_btn_emoji1a, R.raw.b23, "b23.wav", "3"));
        emoticonArray.add(new EmoticonEntity("幸福突然", R.drawable.chat_btn_emoji1b, R.raw.b24, "b24.wav", "3"));
        emoticonArray.add(new EmoticonEntity("整个人不好", R.drawable.chat_btn_emoji1a, R.raw.b25, "b25.wav", "2"));
        emoticonArray.add(new EmoticonEntity("整个人不好", R.drawable.chat_btn_emoji1b, R.raw.b26, "b26.wav", "2"));
        emoticonArray.add(new EmoticonEntity("鬼知道", R.drawable.chat_btn_emoji1a, R.raw.b27, "b27.wav", "1"));
        emoticonArray.add(new EmoticonEntity("鬼知道", R.drawable.chat_btn_emoji1b, R.raw.b28, "b28.wav", "2"));
        // The label "怪我喽" also appears in getHanHouGBoyEntity on g3 and g4. Labels repeat across
        // sets, while the raw constants and file names do not.
        emoticonArray.add(new EmoticonEntity("怪我喽", R.drawable.chat_btn_emoji1a, R.raw.b29, "b29.wav", "1"));
        emoticonArray.add(new EmoticonEntity("怪我喽", R.drawable.chat_btn_emoji1b, R.raw.b30, "b30.wav", "1"));
        emoticonArray.add(new EmoticonEntity("臣妾做不到", R.drawable.chat_btn_emoji1a, R.raw.b31, "b31.wav", "2"));
        emoticonArray.add(new EmoticonEntity("臣妾做不到", R.drawable.chat_btn_emoji1b, R.raw.b32, "b32.wav", "2"));
        emoticonArray.add(new EmoticonEntity("真没趣", R.drawable.chat_btn_emoji1a, R.raw.b33, "b33.wav", "1"));
        emoticonArray.add(new EmoticonEntity("真没趣", R.drawable.chat_btn_emoji1b, R.raw.b34, "b34.wav", "1"));
        emoticonArray.add(new EmoticonEntity("就开车", R.drawable.chat_btn_emoji1a, R.raw.b35, "b35.wav", "1"));
        emoticonArray.add(new EmoticonEntity("就开车", R.drawable.chat_btn_emoji1b, R.raw.b36, "b36.wav", "2"));
        emoticonArray.add(new EmoticonEntity("少一点套路", R.drawable.chat_btn_emoji1a, R.raw.b37, "b37.wav", "3"));
        emoticonArray.add(new EmoticonEntity("少一点套路", R.drawable.chat_btn_emoji1b, R.raw.b38, "b38.wav", "2"));
        emoticonArray.add(new EmoticonEntity("你要怎样", R.drawable.chat_btn_emoji1a, R.raw.b39, "b39.wav", "1"));
        emoticonArray.add(new EmoticonEntity("你要怎样", R.drawable.chat_btn_emoji1b, R.raw.b40, "b40.wav", "1"));
        // Returns after b40. Every value of the last argument in this set is "1", "2" or "3".
        return emoticonArray;
    }

}
