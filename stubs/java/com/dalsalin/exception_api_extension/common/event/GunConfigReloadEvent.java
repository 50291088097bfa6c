package com.dalsalin.exception_api_extension.common.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for exception_api_extension's event: the gun configs were (re)loaded. */
public class GunConfigReloadEvent extends Event {
}
