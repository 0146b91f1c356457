/*
 * Public-field holder for one conversation partner: profile strings, last message, count and
 * update time, plus a q.rorbin badge-view object.
 */
package com.velbevo.sns.refoctbean;

import q.rorbin.badgeview.Badge;

public class TalkPeopleBean {

    public String uid;
    public String last_msg;
    public String msg_count;
    public String update_at;
    public String avatar;
    public String nickname;
    public String level;
    public Badge badge;
    public String is_vip;
    public String is_svip;
    public String user_type;
    public String _request_id;
}
