/*
 * Holds one arithmetic exercise with operands a and b, its operation type, whether it was answered
 * and the user's answer, and converts it to and from JSON with Gson.
 */
package com.misatix.mathforchildren;

import com.google.gson.Gson;

public class Task {

	/**
	 * Each operation carries the symbol returned by getString, such as x for multiplication.
	 */
	public enum Type {
		SUBTRACTION("-"), ADDITION("+"), MULTIPLICATION("x"), DIVISION("/");

		private String str;

		private Type(String str) {
			this.str = str;
		}

		public String getString() {
			return str;
		}

	};

	private Type type;
	private int b;
	private int a;
	/**
	 * The full constructor sets isAnswered to false, but the no-argument constructor and parsed
	 * JSON without the field leave it null; userAnswer stays null until set.
	 */
	private Boolean isAnswered;
	private Integer userAnswer;

	public Task() {

	}

	public Task(Type type, int a, int b) {
		super();
		this.type = type;
		this.b = b;
		this.a = a;
		this.isAnswered = false;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}

	public Boolean getIsAnswered() {
		return isAnswered;
	}

	public void setIsAnswered(Boolean isAnswered) {
		this.isAnswered = isAnswered;
	}

	@Override
	public String toString() {
		return "Task [type=" + type + ", b=" + b + ", a=" + a
				+ ", isAnswered=" + isAnswered + "]";
	}

	public Integer getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(Integer userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getJsonString() {
		Gson gson = new Gson();

		String json = gson.toJson(this);

		return json;
	}

	/**
	 * Reverses getJsonString; fields missing from the JSON keep Java defaults, 0 for a and b and
	 * null for the rest.
	 */
	public static Task parseJson(String json) {
		Gson gson = new Gson();

		return gson.fromJson(json, Task.class);

	}
}
