package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RegisterEvent: fired on each mod bus when registries are filled. */
public class RegisterEvent extends Event {
}
