/*
 * Holds one product's attributes entirely as strings, in the same field order and with mostly the
 * same names as ProductBean, which gives those values numeric and boolean types. An instance is
 * filled once through a thirty-argument constructor, then read or changed through getters and
 * setters that each touch only their own field. Nothing is parsed, trimmed or validated, so a
 * price, score or flag stays exactly the text it was given, including null or an empty string.
 */
package com.torrelin.eshop.activity.mobel.entity;

public class GoodContentEntity {

    /**
     * These fields have no access modifier, so any class in the same package can read or overwrite
     * them directly and bypass the setters; code in other packages must use the accessors.
     */
    String path;
    String id;
    String sn;
    String salesArea;
    /**
     * Money amounts are plain text here, so comparing two with String.compareTo orders them by
     * character: "9.5" sorts after "10" because '9' comes after '1'. Any arithmetic needs a parse
     * step that can fail on non-numeric text.
     */
    String marketPrice;
    String price;
    String name;
    String fullName;
    String image;
    String scoreCount;
    String score;
    String monthSales;
    /**
     * Its accessors are getReateDate and setReateDate, so bean-based tools see a property named
     * reateDate, not the createDate used in ProductBean.
     */
    String reateDate;
    /**
     * As a String read through getIsPutaway, this flag is exposed under bean naming as the
     * property isPutaway, while ProductBean's boolean version, read through isPutaway(), is
     * exposed as putaway.
     */
    String isPutaway;
    String unit;
    String littlePackingUnit;
    String lpuPerUnit;
    String littlePackingPrice;
    String cheaperThanTmall;
    String cheaperThanJd;
    String agentCommission;
    String memberCommission;
    /**
     * Start and end times are independent strings, and nothing checks that either one parses as a
     * time or that the start comes before the end.
     */
    String buytimeStart;
    String buytimeEnd;
    String clearanceStart;
    String clearanceEnd;
    String thannum;
    String discount;
    String odorType;
    String nowperfect;



    /**
     * Arguments are assigned by position in the declared field order, and all of them are Strings.
     * Swapping two of them still compiles but stores the values in the wrong fields. No
     * no-argument constructor is declared, so every instance needs all thirty values at creation,
     * and null is accepted for any of them.
     */
    public GoodContentEntity(String path, String id, String sn, String salesArea, String marketPrice, String price, String name, String fullName, String image, String scoreCount, String score, String monthSales, String reateDate, String isPutaway, String unit, String littlePackingUnit, String lpuPerUnit, String littlePackingPrice, String cheaperThanTmall, String cheaperThanJd, String agentCommission, String memberCommission, String buytimeStart, String buytimeEnd, String clearanceStart, String clearanceEnd, String thannum, String discount, String odorType, String nowperfect) {
        this.path = path;
        this.id = id;
        this.sn = sn;
        this.salesArea = salesArea;
        this.marketPrice = marketPrice;
        this.price = price;
        this.name = name;
        this.fullName = fullName;
        this.image = image;
        this.scoreCount = scoreCount;
        this.score = score;
        this.monthSales = monthSales;
        this.reateDate = reateDate;
        this.isPutaway = isPutaway;
        this.unit = unit;
        this.littlePackingUnit = littlePackingUnit;
        this.lpuPerUnit = lpuPerUnit;
        this.littlePackingPrice = littlePackingPrice;
        this.cheaperThanTmall = cheaperThanTmall;
        this.cheaperThanJd = cheaperThanJd;
        this.agentCommission = agentCommission;
        this.memberCommission = memberCommission;
        this.buytimeStart = buytimeStart;
        this.buytimeEnd = buytimeEnd;
        this.clearanceStart = clearanceStart;
        this.clearanceEnd = clearanceEnd;
        this.thannum = thannum;
        this.discount = discount;
        this.odorType = odorType;
        this.nowperfect = nowperfect;
    }

    public String getPath() {
        return path;
    }

    /**
     * Like every setter in this class, it overwrites a single field without any check and stores
     * null as given.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSalesArea() {
        return salesArea;
    }

    public void setSalesArea(String salesArea) {
        this.salesArea = salesArea;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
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

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getReateDate() {
        return reateDate;
    }

    public void setReateDate(String reateDate) {
        this.reateDate = reateDate;
    }

    public String getIsPutaway() {
        return isPutaway;
    }

    public void setIsPutaway(String isPutaway) {
        this.isPutaway = isPutaway;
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

    public String getLittlePackingPrice() {
        return littlePackingPrice;
    }

    public void setLittlePackingPrice(String littlePackingPrice) {
        this.littlePackingPrice = littlePackingPrice;
    }

    public String getCheaperThanTmall() {
        return cheaperThanTmall;
    }

    public void setCheaperThanTmall(String cheaperThanTmall) {
        this.cheaperThanTmall = cheaperThanTmall;
    }

    public String getCheaperThanJd() {
        return cheaperThanJd;
    }

    public void setCheaperThanJd(String cheaperThanJd) {
        this.cheaperThanJd = cheaperThanJd;
    }

    public String getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(String agentCommission) {
        this.agentCommission = agentCommission;
    }

    public String getMemberCommission() {
        return memberCommission;
    }

    public void setMemberCommission(String memberCommission) {
        this.memberCommission = memberCommission;
    }

    public String getBuytimeStart() {
        return buytimeStart;
    }

    public void setBuytimeStart(String buytimeStart) {
        this.buytimeStart = buytimeStart;
    }

    public String getBuytimeEnd() {
        return buytimeEnd;
    }

    public void setBuytimeEnd(String buytimeEnd) {
        this.buytimeEnd = buytimeEnd;
    }

    public String getClearanceStart() {
        return clearanceStart;
    }

    public void setClearanceStart(String clearanceStart) {
        this.clearanceStart = clearanceStart;
    }

    public String getClearanceEnd() {
        return clearanceEnd;
    }

    public void setClearanceEnd(String clearanceEnd) {
        this.clearanceEnd = clearanceEnd;
    }

    public String getThannum() {
        return thannum;
    }

    public void setThannum(String thannum) {
        this.thannum = thannum;
    }

    /**
     * Returns the stored text unchanged, so a discount held as null or "" reaches callers in that
     * form.
     */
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

    public void setNowperfect(String nowperfect) {
        this.nowperfect = nowperfect;
    }
}
