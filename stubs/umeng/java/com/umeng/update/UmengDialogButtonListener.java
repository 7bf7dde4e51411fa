package com.umeng.update;

/**
 * Stand-in for Umeng update's dialog button listener: told which button of the update dialog was
 * pressed (status 5 update, 6 later, 7 ignore).
 */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
