/*
 * Declares paired getters and setters, each prefixed blood$, for a grounded flag, seed, scale,
 * physics flag and speed.
 */
package com.dalvavel.render;

public interface DropState {
	boolean blood$ground();
	void blood$ground(boolean grounded);
	int blood$seed();
	void blood$seed(int seed);
	float blood$scale();
	void blood$scale(float scale);
	boolean blood$physics();
	void blood$physics(boolean physical);
	float blood$speed();
	void blood$speed(float speed);
}
