/*
 * Immutable danmaku entry: the message text and an avatar address, both fixed in the constructor.
 */
package cn.ralrovo.data;

/**
 * 弹幕中的一条聊天：内容与头像地址
 */
public class SimpleChat {

    private String content;
    private String head;

    public SimpleChat(String content, String head) {
        this.content = content;
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public String getHead() {
        return head;
    }
}
