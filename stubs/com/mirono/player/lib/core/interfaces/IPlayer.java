/*
 * Stand-in for the Mirono player core (com.mirono.player.lib.core), which can't be had here:
 * the play states that MironoMediaPlayer keeps.
 */
package com.mirono.player.lib.core.interfaces;

public interface IPlayer {

	enum Status {
		IDLE, Preparing, Prepared, Playing, Pause, Error
	}
}
