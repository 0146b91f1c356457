/*
 * Holds one entry of a chat message list as public fields: a type string, a request id, and nested
 * sender, recipient and payload objects. It implements MultiItemEntity so that a
 * BaseRecyclerViewAdapterHelper multi-type adapter can choose a layout from getItemType. That
 * value is set separately through setItemType and is not derived from type.
 */
package com.velbevo.sns.refoctbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageChatListBean implements MultiItemEntity {

    public String type;
    public DataBeanX data;
    public String _request_id;
    /**
     * Defaults to 0 until setItemType is called, and is left out of toString.
     */
    public int ItemType;

    @Override
    public String toString() {
        return "MessageChatListBean{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", _request_id='" + _request_id + '\'' +
                '}';
    }

    public void setItemType(int itemType) {
        this.ItemType = itemType;
    }

    @Override
    public int getItemType() {
        return ItemType;
    }

    /**
     * Groups the sender, the recipient and the message payload; its toString embeds each child's
     * own toString output, or "null" for an unset child.
     */
    public static class DataBeanX {

        public FromUserBean fromUser;
        public ToUserBean toUser;
        public DataBean data;

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "fromUser=" + fromUser +
                    ", toUser=" + toUser +
                    ", data=" + data +
                    '}';
        }

        public static class FromUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "FromUserBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }

        /**
         * Has the same three fields as FromUserBean but is a separate type, so the two are not
         * interchangeable.
         */
        public static class ToUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "ToUserBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }

        /**
         * The data field in DataBeanX declares this type raw, so info reached through that field
         * is typed as Object and callers must cast it.
         */
        public static class DataBean<T> {

            public String type;
            public String msg;
            public T info;
            public String create_at;

            @Override
            public String toString() {
                return "DataBean{" +
                        "type='" + type + '\'' +
                        ", msg='" + msg + '\'' +
                        ", info=" + info +
                        ", create_at='" + create_at + '\'' +
                        '}';
            }


        }
    }
}
