/*
 * Sends the term as its one form field; the reply reuses the product JSON shape.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts a search term and returns the products whose name holds it, in the JSON of GetPosts.
 */
public class SearchPosts extends PostTask {
    public SearchPosts() {
        super("https://service.example/pbbd/searchposts.php", "term");
    }
}
