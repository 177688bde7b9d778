/*
 * Sends the category as its only form field; PostTask hands back that JSON line, or "0" on
 * failure.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts a category and returns one line of JSON: {"riders":[{"pid","pnm","pimg","price","mrp"}, ...]}.
 */
public class GetPosts extends PostTask {
    public GetPosts() {
        super("https://service.example/pbbd/getposts.php", "category");
    }
}
