package com.ralnono.videoplayerlib.inter.listener;

/**
 * The two buy buttons shown when the try-see time is over. Both get the member type set by
 * setMemberType (the episode's seetype).
 */
public interface OnMemberClickListener {

    /** First button: VIP or whole album. */
    void onClick(int memberType);

    /** Second button: this episode. */
    void onClick2(int memberType);
}
