/*
 * Describes one product with typed values: the id, sales area and prices as boxed Long, counts,
 * commissions and time values as primitive long, the score as a double and three flags as boolean.
 * No constructor is declared, so each instance starts empty from the implicit one and is filled
 * field by field through setters that store their arguments without checks. The field list follows
 * GoodContentEntity in the same order, where the same data is held as text.
 */
package com.torrelin.eshop.activity.mobel.entity;

public class ProductBean {
    private String path;
    /**
     * The boxed Long fields (productId, salesArea, marketPrice, price and littlePackingPrice)
     * start as null. Assigning one of their getters to a long variable while the field is unset
     * throws NullPointerException.
     */
    private Long productId;
    private String sn;
    private Long salesArea;
    private Long marketPrice;
    private Long price;
    private String name;
    private String fullName;
    private String image;
    /**
     * Primitive fields start at 0, 0.0 or false, so an unset count, time or flag can't be told
     * apart from a real zero or false.
     */
    private long scoreCount;
    /**
     * Held as a double, so a score such as 0.1 + 0.2 gives 0.30000000000000004 and fails an exact
     * equality test against 0.3.
     */
    private double score;
    private long monthSales;
    private long createDate;
    private boolean isPutaway;
    private String unit;
    private String littlePackingUnit;
    private String lpuPerUnit;
    private Long littlePackingPrice;
    private boolean cheaperThanTmall;
    private boolean cheaperThanJd;
    private long agentCommission;
    private long memberCommission;
    /**
     * These time values are raw long numbers, and nothing checks their unit or that a start
     * precedes its end; buytimeStart 0 with buytimeEnd 0 is accepted.
     */
    private long buytimeStart;
    private long buytimeEnd;
    private long clearanceStart;
    private long clearanceEnd;
    /**
     * Unlike the numeric fields above, these last four stay String, matching their text form in
     * GoodContentEntity.
     */
    private String thannum;
    private String discount;
    private String odorType;
    private String nowperfect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getProductId() {
        return productId;
    }

    /**
     * Accepts null, which returns the id to its unset state.
     */
    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Long getSalesArea() {
        return salesArea;
    }

    public void setSalesArea(Long salesArea) {
        this.salesArea = salesArea;
    }

    public Long getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(long scoreCount) {
        this.scoreCount = scoreCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(long monthSales) {
        this.monthSales = monthSales;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Under JavaBean naming, isPutaway() and setPutaway describe a property called putaway, not
     * isPutaway, so bean-based serializers and mappers use the shorter name.
     */
    public boolean isPutaway() {
        return isPutaway;
    }

    public void setPutaway(boolean putaway) {
        isPutaway = putaway;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLittlePackingUnit() {
        return littlePackingUnit;
    }

    public void setLittlePackingUnit(String littlePackingUnit) {
        this.littlePackingUnit = littlePackingUnit;
    }

    public String getLpuPerUnit() {
        return lpuPerUnit;
    }

    public void setLpuPerUnit(String lpuPerUnit) {
        this.lpuPerUnit = lpuPerUnit;
    }

    public Long getLittlePackingPrice() {
        return littlePackingPrice;
    }

    public void setLittlePackingPrice(Long littlePackingPrice) {
        this.littlePackingPrice = littlePackingPrice;
    }

    public boolean isCheaperThanTmall() {
        return cheaperThanTmall;
    }

    public void setCheaperThanTmall(boolean cheaperThanTmall) {
        this.cheaperThanTmall = cheaperThanTmall;
    }

    public boolean isCheaperThanJd() {
        return cheaperThanJd;
    }

    public void setCheaperThanJd(boolean cheaperThanJd) {
        this.cheaperThanJd = cheaperThanJd;
    }

    public long getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(long agentCommission) {
        this.agentCommission = agentCommission;
    }

    public long getMemberCommission() {
        return memberCommission;
    }

    public void setMemberCommission(long memberCommission) {
        this.memberCommission = memberCommission;
    }

    public long getBuytimeStart() {
        return buytimeStart;
    }

    public void setBuytimeStart(long buytimeStart) {
        this.buytimeStart = buytimeStart;
    }

    public long getBuytimeEnd() {
        return buytimeEnd;
    }

    public void setBuytimeEnd(long buytimeEnd) {
        this.buytimeEnd = buytimeEnd;
    }

    public long getClearanceStart() {
        return clearanceStart;
    }

    public void setClearanceStart(long clearanceStart) {
        this.clearanceStart = clearanceStart;
    }

    public long getClearanceEnd() {
        return clearanceEnd;
    }

    public void setClearanceEnd(long clearanceEnd) {
        this.clearanceEnd = clearanceEnd;
    }

    public String getThannum() {
        return thannum;
    }

    public void setThannum(String thannum) {
        this.thannum = thannum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOdorType() {
        return odorType;
    }

    public void setOdorType(String odorType) {
        this.odorType = odorType;
    }

    public String getNowperfect() {
        return nowperfect;
    }

    /**
     * As with every setter here, the value is stored as given, and null is allowed.
     */
    public void setNowperfect(String nowperfect) {
        this.nowperfect = nowperfect;
    }
}
