/*
 * Enumerates the two user modes, VISITOR and ZTOS_USER, with no fields or behaviour.
 */
package com.renvovia.fm.ui;

/**
 * 用于标示用户的模式
 */
public enum UserMode {
    VISITOR,

    ZTOS_USER
}
