/*
 * Sounds the game loads; a player built from this table with create gets one pool stream per
 * entry.
 */
package com.norvotia.moto3D.global;

import com.norvotia.moto3D.racingengine.sound.Sound;

public final class SoundTable
{
    // The engine, which can't overlap, and a crash, which can.
    public static final Sound[] sounds = {
        new Sound("Sounds/engine.wav", false),
        new Sound("Sounds/crash.wav", true)
    };
}
