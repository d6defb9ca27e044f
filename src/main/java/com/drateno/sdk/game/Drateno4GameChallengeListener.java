package com.drateno.sdk.game;

/**
 * The game's listener for challenge events, handed to the community adapter.
 */
public interface Drateno4GameChallengeListener {
}
