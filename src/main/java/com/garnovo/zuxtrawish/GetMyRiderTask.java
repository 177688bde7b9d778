/*
 * Sends one form field, otp, holding the job code; the riders JSON comes back as the single result
 * line.
 */
package com.garnovo.zuxtrawish;

/**
 * Posts a job code and returns its riders: {"riders":[{"orderlist","uid","status","fnm","mobile","lat","lng","deliveryfees","vtype"}, ...]}.
 */
public class GetMyRiderTask extends PostTask {
    public GetMyRiderTask() {
        super("https://service.example/racing/getmyrider.php", "otp");
    }
}
