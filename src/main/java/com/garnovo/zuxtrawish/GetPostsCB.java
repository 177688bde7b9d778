/*
 * Sends the same single category field as GetPosts to another endpoint, which answers with shops
 * instead of products.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts a category and returns the cashback shops: {"riders":[{"sh_id","name","uniq","cbaddress"}, ...]}.
 */
public class GetPostsCB extends PostTask {
    public GetPostsCB() {
        super("https://service.example/pbbd/getpostscb.php", "category");
    }
}
