package com.tacz.guns.api.entity;

/** Stand-in for TACZ's ReloadState: where a reload stands. */
public class ReloadState {
    public enum StateType {
        NOT_RELOADING, EMPTY_RELOAD_FEEDING, TACTICAL_RELOAD_FEEDING
    }

    public StateType stateType = StateType.NOT_RELOADING;

    public StateType getStateType() {
        return stateType;
    }
}
