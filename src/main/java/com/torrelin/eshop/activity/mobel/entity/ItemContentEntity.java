/*
 * Holds one item's data as thirty-two String fields, set all at once by the constructor and read
 * or replaced one at a time through matching getter and setter pairs. No field is parsed,
 * validated or derived from another, so prices, counts, scores, dates and flags all stay as the
 * text they were given. Any numeric or date work has to be done by the caller. ContentEntity keeps
 * a list of these objects.
 */
package com.torrelin.eshop.activity.mobel.entity;

public class ItemContentEntity {
    /**
     * id and sn are separate fields, and nothing here ties one to the other or checks that either
     * is unique.
     */
    String id;
    String sn;
    String salesArea;
    /**
     * marketPrice and price are both text, so comparing them as Strings gives lexical order:
     * "9.00" sorts after "10.00". Parse them before comparing or subtracting.
     */
    String marketPrice;
    String price;
    String name;
    String fullName;
    String image;
    /**
     * scoreCount, score and monthSales are also text, and an empty or null value passes through
     * unchanged, so check for it before parsing, because Integer.parseInt("") throws
     * NumberFormatException.
     */
    String scoreCount;
    String score;
    String monthSales;
    String createDate;
    /**
     * isPutaway is a String rather than a boolean, so testing it needs an explicit string
     * comparison against the values the data source sends; Boolean.parseBoolean returns true only
     * for "true", ignoring case.
     */
    String isPutaway;
    String unit;
    /**
     * The fields from littlePackingUnit on are stored independently of unit and price, and nothing
     * here recomputes one from another, so keeping them consistent is up to whoever sets them.
     */
    String littlePackingUnit;
    String lpuPerUnit;
    String littlePackingPrice;
    /**
     * cheaperThanTmall and cheaperThanJd are stored as given; this class does not compute them
     * from price or marketPrice.
     */
    String cheaperThanTmall;
    String cheaperThanJd;
    String agentCommission;
    String memberCommission;
    String priceJDE;
    String unitJDE;
    /**
     * path, thumbnail and hhdPath are kept as separate strings alongside image, and the class does
     * not build, join or resolve any of them.
     */
    String path;
    String thumbnail;
    String hhdPath;
    /**
     * The settlement-price and commission fields from here to the end are plain text as well, and
     * none of them is derived from price or from agentCommission and memberCommission above.
     */
    String agentSettlementPrice;
    String memberSettlementPrice;
    String lpuAgentSettlementPrice;
    String lpuMemberSettlementPrice;
    String lpuAgentCommission;
    String lpuMemberCommission;


    /**
     * Takes all thirty-two values by position, in the same order as the field declarations.
     * Because every parameter is a String, passing two of them in swapped order still compiles and
     * silently stores each value in the other's field, so check the order against the declarations
     * when calling or editing this.
     */
    public ItemContentEntity(String id, String sn, String salesArea, String marketPrice, String price, String name, String fullName, String image, String scoreCount, String score, String monthSales, String createDate, String isPutaway, String unit, String littlePackingUnit, String lpuPerUnit, String littlePackingPrice, String cheaperThanTmall, String cheaperThanJd, String agentCommission, String memberCommission, String priceJDE, String unitJDE, String path, String thumbnail, String hhdPath, String agentSettlementPrice, String memberSettlementPrice, String lpuAgentSettlementPrice, String lpuMemberSettlementPrice, String lpuAgentCommission, String lpuMemberCommission) {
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
        this.createDate = createDate;
        this.isPutaway = isPutaway;
        this.unit = unit;
        this.littlePackingUnit = littlePackingUnit;
        this.lpuPerUnit = lpuPerUnit;
        this.littlePackingPrice = littlePackingPrice;
        this.cheaperThanTmall = cheaperThanTmall;
        this.cheaperThanJd = cheaperThanJd;
        this.agentCommission = agentCommission;
        this.memberCommission = memberCommission;
        this.priceJDE = priceJDE;
        this.unitJDE = unitJDE;
        this.path = path;
        this.thumbnail = thumbnail;
        this.hhdPath = hhdPath;
        this.agentSettlementPrice = agentSettlementPrice;
        this.memberSettlementPrice = memberSettlementPrice;
        this.lpuAgentSettlementPrice = lpuAgentSettlementPrice;
        this.lpuMemberSettlementPrice = lpuMemberSettlementPrice;
        this.lpuAgentCommission = lpuAgentCommission;
        this.lpuMemberCommission = lpuMemberCommission;
    }

    /**
     * Each getter returns its field exactly as stored, which is null if null was passed to the
     * constructor or to the setter.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter replaces one field and touches nothing else, so changing price does not update
     * marketPrice or any commission or settlement value.
     */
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getPriceJDE() {
        return priceJDE;
    }

    public void setPriceJDE(String priceJDE) {
        this.priceJDE = priceJDE;
    }

    public String getUnitJDE() {
        return unitJDE;
    }

    public void setUnitJDE(String unitJDE) {
        this.unitJDE = unitJDE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHhdPath() {
        return hhdPath;
    }

    public void setHhdPath(String hhdPath) {
        this.hhdPath = hhdPath;
    }

    public String getAgentSettlementPrice() {
        return agentSettlementPrice;
    }

    public void setAgentSettlementPrice(String agentSettlementPrice) {
        this.agentSettlementPrice = agentSettlementPrice;
    }

    public String getMemberSettlementPrice() {
        return memberSettlementPrice;
    }

    public void setMemberSettlementPrice(String memberSettlementPrice) {
        this.memberSettlementPrice = memberSettlementPrice;
    }

    public String getLpuAgentSettlementPrice() {
        return lpuAgentSettlementPrice;
    }

    public void setLpuAgentSettlementPrice(String lpuAgentSettlementPrice) {
        this.lpuAgentSettlementPrice = lpuAgentSettlementPrice;
    }

    public String getLpuMemberSettlementPrice() {
        return lpuMemberSettlementPrice;
    }

    public void setLpuMemberSettlementPrice(String lpuMemberSettlementPrice) {
        this.lpuMemberSettlementPrice = lpuMemberSettlementPrice;
    }

    /**
     * lpuAgentCommission and lpuMemberCommission have their own accessors, separate from
     * agentCommission and memberCommission, so updating one pair leaves the other pair as it was.
     */
    public String getLpuAgentCommission() {
        return lpuAgentCommission;
    }

    public void setLpuAgentCommission(String lpuAgentCommission) {
        this.lpuAgentCommission = lpuAgentCommission;
    }

    public String getLpuMemberCommission() {
        return lpuMemberCommission;
    }

    public void setLpuMemberCommission(String lpuMemberCommission) {
        this.lpuMemberCommission = lpuMemberCommission;
    }
}
