/*
 * Mutable value object describing one payment for analytics. It holds an order id, product name
 * and price, a currency code, a coin amount, and an integer payment channel with a free-text
 * description. The constants list the expected currency strings and channel numbers, but nothing
 * here checks that the fields use them.
 */
package com.drateno.sdk.game.analytics;

public class Yodo1DMPPay {
    /**
     * Three-letter currency codes. CNY is the field default, but the only constructor always
     * overwrites it, so passing null leaves currencyType null.
     */
    public static final String DMP_CURRENCY_TYPE_CNY = "CNY";
    public static final String DMP_CURRENCY_TYPE_EUR = "EUR";
    public static final String DMP_CURRENCY_TYPE_HKD = "HKD";
    public static final String DMP_CURRENCY_TYPE_TWD = "TWD";
    public static final String DMP_CURRENCY_TYPE_USD = "USD";
    /**
     * Channel numbers 1 through 8, one per constant. The channel field accepts any int, so
     * unlisted values are stored unchanged.
     */
    public static final int DMP_PAY_CHANNEL_ALIPAY = 2;
    public static final int DMP_PAY_CHANNEL_BANK = 3;
    public static final int DMP_PAY_CHANNEL_CMCC = 5;
    public static final int DMP_PAY_CHANNEL_GP = 1;
    public static final int DMP_PAY_CHANNEL_PAYPAL = 8;
    public static final int DMP_PAY_CHANNEL_TELECOM = 7;
    public static final int DMP_PAY_CHANNEL_TENPAY = 4;
    public static final int DMP_PAY_CHANNEL_UNICOM = 6;
    private int channel;
    private String channelDescription;
    /**
     * Kept separate from productPrice; the two amounts are set independently and are not derived
     * from each other.
     */
    private double coin;
    private String currencyType = DMP_CURRENCY_TYPE_CNY;
    private String orderId;
    private String productName;
    private double productPrice;

    /**
     * Stores all seven arguments as given, with no validation. Note the order: price comes before
     * currency, and coin before channel, so the two doubles and the strings are easy to swap.
     */
    public Yodo1DMPPay(String orderId, String productName, double productPrice, String currencyType, double coin, int channel, String channelDescription) {
        this.orderId = orderId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.currencyType = currencyType;
        this.coin = coin;
        this.channel = channel;
        this.channelDescription = channelDescription;
    }

    /**
     * Returns the raw channel number; compare it against the DMP_PAY_CHANNEL_* constants rather
     * than the description text.
     */
    public int getChannel() {
        return this.channel;
    }

    public String getChannelDescription() {
        return this.channelDescription;
    }

    public double getCoin() {
        return this.coin;
    }

    public String getCurrencyType() {
        return this.currencyType;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductName() {
        return this.productName;
    }

    public double getProductPrice() {
        return this.productPrice;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
