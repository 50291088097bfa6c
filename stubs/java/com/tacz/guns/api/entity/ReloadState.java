package com.tacz.guns.api.entity;

/** Stand-in for TACZ's ReloadState: where a reload stands. */
public class ReloadState {
    public enum StateType {
        NOT_RELOADING, TACTICAL_RELOAD_FEEDING
    }

    public StateType stateType = StateType.NOT_RELOADING;

    public StateType getStateType() {
        return stateType;
    }
}
