/*
 * Builds an alphabetically sectioned contact list. Each item's first character is converted with
 * Pinyin, and the first letter of the upper-cased result is matched against the R.array.Letters
 * resource. Items are emitted in resource order, each section preceded by a FriendExtra header for
 * its letter. Items whose initial matches no letter go into a "#" section placed before all the
 * others. getCustomFriendByGroup first wraps each Group as a FriendItem; getCustomFriend uses the
 * given FriendItems directly.
 */
package com.ralrovo.withpath.helper;

import android.content.Context;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.FriendItem;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FriendListHelper {
    /**
     * Returns an empty list for a null context. The list must be non-null, and every name must be
     * non-empty, or charAt(0) throws.
     */
    public List<FriendExtra> getCustomFriendByGroup(Context context, List<Group> list) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<FriendExtra> result = new ArrayList<>();
        final String[] letters = context.getResources().getStringArray(R.array.Letters);
        int N = letters.length;
        // Iteration below is over this HashSet, so within a section the groups follow hash order,
        // not input order.
        Set<FriendItem> set = new HashSet<>();
        for (Group group : list) {
            FriendItem f = new FriendItem();
            f.setGroup(group);
            f.setNickName(group.getGroupName());
            f.setHead(group.getGroupHead());
            f.setId(group.getId());
            set.add(f);
        }
        Set<FriendItem> set2 = new HashSet<>();
        List<FriendItem> list2 = new ArrayList<>();
        // idx0 marks where the current section starts. For example, with letters A and B and names
        // Anna, Bob and Amy: for i=0, Anna and Amy are added, the size is 2 > 0, the header A is
        // inserted at 0, and idx0 becomes 3. For i=1, Bob is added, the size is 4 > 3, B is
        // inserted at 3, and idx0 becomes 5. A letter with no matches adds no header.
        for (int i = 0, idx0 = 0; i < N; i++) {
            for (FriendItem each : set) {
                String name = each.getNickName();
                char firstLetter = name.charAt(0);
                // 取得第一个汉字全拼的首字母
                String firstChar = Pinyin.toPinyin(firstLetter).toUpperCase().substring(0, 1);
                if (firstChar.equals(letters[i])) {
                    // 若首字母为相应的字母
                    // 将该好友加入到好友列表中
                    result.add(new FriendExtra(each));
                    set2.add(each);
                }
            }
            if (result.size() > idx0) {
                result.add(idx0, new FriendExtra(letters[i]));
                idx0 = result.size();
            }
        }
        // What is left are the items whose initial matched no letter in the resource.
        set.removeAll(set2);
        list2.addAll(0, set);
        if (ListHelper.isValidList(list2)) {
            // Each leftover is inserted at index 0, so they appear in reverse iteration order
            // ahead of every letter section. The "#" header is then placed in front of them.
            for (FriendItem friend : list2) {
                result.add(0, new FriendExtra(friend));
            }
            result.add(0, new FriendExtra("#"));
        }
        return result;
    }

    public List<FriendExtra> getCustomFriend(Context context, List<FriendItem> list) {
        // An invalid list or a null context gives a fresh empty list.
        if (!ListHelper.isValidList(list)) {
            return new ArrayList<>();
        }

        List<FriendExtra> result = new ArrayList<>();
        if (context == null) {
            return new ArrayList<>();
        }
        final String[] letters = context.getResources().getStringArray(R.array.Letters);
        int N = letters.length;

        Set<FriendItem> set = new HashSet<>();
        set.addAll(list);
        Set<FriendItem> set2 = new HashSet<>();
        List<FriendItem> list2 = new ArrayList<>();

        for (int i = 0, idx0 = 0; i < N; i++) {
            // This loop walks the input list rather than the set, so an item listed twice appears
            // twice in its section. Leftovers are still computed from the deduplicated set.
            for (FriendItem each : list) {
                String name = each.getNickName();
                char firstLetter = name.charAt(0);
                // 取得第一个汉字全拼的首字母
                String firstChar = Pinyin.toPinyin(firstLetter).toUpperCase().substring(0, 1);
                if (firstChar.equals(letters[i])) {
                    // 若首字母为相应的字母
                    // 将该好友加入到好友列表中
                    result.add(new FriendExtra(each));
                    set2.add(each);
                }
            }

            if (result.size() > idx0) {
                result.add(idx0, new FriendExtra(letters[i]));
                idx0 = result.size();
            }
        }

        set.removeAll(set2);
        list2.addAll(0, set);
        if (ListHelper.isValidList(list2)) {
            for (FriendItem friend : list2) {
                result.add(0, new FriendExtra(friend));
            }
            result.add(0, new FriendExtra("#"));
        }
        return result;
    }
}
