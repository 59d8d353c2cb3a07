/*
 * Holds one set of tasks, with operation type, difficulty level, trial number and task count, and
 * converts it to and from JSON with Gson, the form in which MainActivity passes it to fragments
 * under the sublevel argument.
 */
package com.misatix.mathforchildren;

import com.misatix.mathforchildren.MainActivity.Level;
import com.misatix.mathforchildren.Task.Type;
import com.google.gson.Gson;

public class Sublevel {

	private Type type;
	private Level level;
	/**
	 * Boxed, so it is null after parsing JSON that has no trial field.
	 */
	private Integer trial;
	private int tasksCount;

	/**
	 * No-argument constructor Gson can use before filling fields from JSON.
	 */
	public Sublevel() {
	}

	public Sublevel(Type type, Level level, int trial, int tasksCount) {
		super();
		this.type = type;
		this.level = level;
		this.trial = trial;
		this.tasksCount = tasksCount;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Integer getTrial() {
		return trial;
	}

	public void setTrial(Integer trial) {
		this.trial = trial;
	}

	public int getTasksCount() {
		return tasksCount;
	}

	public void setTasksCount(int tasksCount) {
		this.tasksCount = tasksCount;
	}

	@Override
	public String toString() {
		return "Sublevel [type=" + type + ", level=" + level + ", trial="
				+ trial + ", tasksCount=" + tasksCount + "]";
	}

	public String getJsonString() {
		Gson gson = new Gson();

		String json = gson.toJson(this);

		return json;
	}

	/**
	 * Gson stores enums by constant name, so renaming a Type or Level constant breaks parsing of
	 * JSON made earlier.
	 */
	public static Sublevel parseJson(String json) {
		Gson gson = new Gson();

		return gson.fromJson(json, Sublevel.class);

	}

}
