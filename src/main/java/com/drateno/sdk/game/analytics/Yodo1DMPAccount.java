/*
 * Holds one player account that is filled once by the constructor and then read through getters;
 * the class has no setters. Its two enums pair each constant with a fixed integer code.
 */
package com.drateno.sdk.game.analytics;

/**
 * Player account reported by Yodo1Analytics.setAccount. Umeng gets the ID, the type as a string
 * and the level (-100 leaves the level unset); TalkingData gets every field.
 */
public class Yodo1DMPAccount {
	public enum AccountType {
		/**
		 * getValueToInt returns the listed code, so QQ gives 3. getValueToString returns the
		 * constant's name, so QQ_WEIBO gives "QQ_WEIBO" and not a number.
		 */
		ANONYMOUS(0), REGISTERED(1), SINA_WEIBO(2), QQ(3), QQ_WEIBO(4), ND91(5);

		private final int value;

		AccountType(int value) {
			this.value = value;
		}

		public int getValueToInt() {
			return value;
		}

		public String getValueToString() {
			return name();
		}
	}

	public enum Gender {
		/**
		 * Here UNKNOWN maps to 0, so an unknown gender reports 0 through getValue.
		 */
		UNKNOWN(0), MALE(1), FEMALE(2);

		private final int value;

		Gender(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String accountId;
	private AccountType accountType;
	private String accountName;
	private int level;
	private Gender gender;
	private int age;
	private String gameServer;

	/**
	 * Nothing is checked. Null IDs or null enums are stored as given, and a level of -100 is kept
	 * as it is.
	 */
	public Yodo1DMPAccount(String accountId, AccountType accountType, String accountName, int level, Gender gender, int age, String gameServer) {
		this.accountId = accountId;
		this.accountType = accountType;
		this.accountName = accountName;
		this.level = level;
		this.gender = gender;
		this.age = age;
		this.gameServer = gameServer;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public AccountType getAccountType() {
		return this.accountType;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public int getLevel() {
		return this.level;
	}

	public Gender getGender() {
		return this.gender;
	}

	public int getAge() {
		return this.age;
	}

	public String getGameServer() {
		return this.gameServer;
	}
}
