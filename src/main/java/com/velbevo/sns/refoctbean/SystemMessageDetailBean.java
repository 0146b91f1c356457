/*
 * Public-field holder for one system message: id, content, a uri with its text, and nested
 * from_uid and to_uid data.
 */
package com.velbevo.sns.refoctbean;

public class SystemMessageDetailBean {

    public String id;
    public String content;
    public String uri;
    public UriDataBean uri_data;
    public String uri_text;
    public String create_at;
    public String _request_id;

    public static class UriDataBean {

        public String from_uid;
        public String to_uid;
    }
}
