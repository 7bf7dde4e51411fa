/*
 * Holds one product's catalogue, pricing, stock, promotion and client-side cart state, and carries
 * it between Android components through a Parcel. writeToParcel writes every field in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same sequence. A Parcel holds no field names, so the two sequences must change
 * together; otherwise every later field reads shifted data. Nullable enums travel as their
 * ordinal, with -1 standing for null, and booleans travel as one byte each.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductInfo implements Parcelable {
    public long id;
    //名称
    public String name;
    //商品编码
    public String centerId;
    //副标题
    public String subHeading;
    //市场价
    public long marketPrice;
    //售价
    public long finalPrice;
    //商品库存
    public int stock;
    //规格
    public String standard;
    //图片集合
    public List<String> productImages;
    //详情图片集合
    public List<String> productIntroImages;
    //评价
    public CommentInfo topEvaluation;
    //评价总数
    public int userEvaluationCount;
    //评论得分
    public int evaluationScore;
    //商品标签
    public SaleTagInfo saleTag;
    //促销信息
    public List<PromotionInfo> promotions;
    //计量单位
    public String unit;
    //商品类型（中心仓/快合/秒杀）
    public ProductTypeEnum productType;
    //商品销售状态（onsell/offshelves/out）
    public SaleStatusEnum saleStatus;
    //商品是否有购物车入口
    public boolean hasCascade;
    //微信分享的url
    public String shareUrl;
    //adapter外部创建的selectedcount(客服端状态)
    public int count;
    //adapter选中项（客服端状态）
    public boolean isSelected;
    //商品主图
    public String logo;
    //上下架状态（快合商品）
    public String state;
    //加价
    public long addSalePrice;
    //是否可用优惠券
    public boolean useCoupon;
    //促销项目id（秒杀）
    public long promotionItemId;
    //秒杀id
    public long promotionId;
    //是否已经收藏
    public boolean userFavourite;
    //购物车顺序
    public int order;
    //码头deptId
    public long deptId;
    //traceId
    public String traceId;
    //购物车标记
    public String orderTag;
    //是否为限购商品
    public boolean limitProduct;
    //限制购买的数量
    public int limitProductQty;
    //码头库存
    public int depotStock;
    //码头名称
    public String depotName;
    //码头送货可达小时
    public int depotDeliveries;
    //省仓库存
    public int provinceStock;
    //省仓名称
    public String provinceName;
    //码头价
    public int depotFinalPrice;
    //区域定价价
    public int saleAreaFinalPrice;
    //已购买数量
    public int areaCount;
    //专供 购物车选中状态
    public boolean areaSelected;
    //专供专享 库存显示
    public boolean isShowStock;
    //品牌仓
    public String brandStore;
    //品牌仓是否显示
    public boolean isShowBrandStore;
    //预计配送
    public int predictTime;


    /**
     * Leaves every field at its Java default (0, false or null), for objects built without a
     * Parcel.
     */
    public ProductInfo() {
    }

    /**
     * Precondition: the Parcel is positioned at data written by writeToParcel of this class, since
     * values are read back purely by position.
     */
    protected ProductInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        centerId = in.readString();
        subHeading = in.readString();
        marketPrice = in.readLong();
        finalPrice = in.readLong();
        stock = in.readInt();
        standard = in.readString();
        // A null list written by writeStringList reads back as null here, not as an empty list, so
        // callers still need null checks.
        productImages = in.createStringArrayList();
        productIntroImages = in.createStringArrayList();
        // The evaluation count and score come before topEvaluation, matching the write order
        // rather than the field declaration order.
        userEvaluationCount = in.readInt();
        evaluationScore = in.readInt();
        // The class loader lets readParcelable locate CommentInfo; a null written by
        // writeParcelable reads back as null.
        topEvaluation = in.readParcelable(CommentInfo.class.getClassLoader());
        saleTag = in.readParcelable(SaleTagInfo.class.getClassLoader());
        // Rebuilds each promotion through PromotionInfo.CREATOR; a null list stays null.
        promotions = in.createTypedArrayList(PromotionInfo.CREATOR);
        unit = in.readString();
        int tmpProductType = in.readInt();
        // With the declared order CENTRE, KUAIHE, KILL, a KUAIHE product is written as 1 and read
        // back as values()[1]. Reordering the constants between writing and reading would decode a
        // different type.
        productType = tmpProductType == -1 ? null : ProductTypeEnum.values()[tmpProductType];
        int tmpSaleStatus = in.readInt();
        saleStatus = tmpSaleStatus == -1 ? null : SaleStatusEnum.values()[tmpSaleStatus];
        // Booleans come back from a single byte, and any nonzero byte counts as true.
        hasCascade = in.readByte() != 0;
        shareUrl = in.readString();
        count = in.readInt();
        isSelected = in.readByte() != 0;
        logo = in.readString();
        state = in.readString();
        addSalePrice = in.readLong();
        useCoupon = in.readByte() != 0;
        promotionItemId = in.readLong();
        promotionId = in.readLong();
        userFavourite = in.readByte() != 0;
        order = in.readInt();
        deptId = in.readLong();
        traceId = in.readString();
        orderTag = in.readString();
        limitProduct = in.readByte() != 0;
        limitProductQty = in.readInt();
        depotStock = in.readInt();
        depotName = in.readString();
        depotDeliveries = in.readInt();
        provinceStock = in.readInt();
        provinceName = in.readString();
        depotFinalPrice = in.readInt();
        saleAreaFinalPrice = in.readInt();
        areaCount = in.readInt();
        areaSelected = in.readByte() != 0;
        isShowStock = in.readByte() != 0;
        brandStore = in.readString();
        isShowBrandStore = in.readByte() != 0;
        predictTime = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and it uses newArray to
     * allocate typed arrays.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the exact mirror of the Parcel constructor; adding a field means
        // adding it at the same position in both.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(centerId);
        dest.writeString(subHeading);
        dest.writeLong(marketPrice);
        dest.writeLong(finalPrice);
        dest.writeInt(stock);
        dest.writeString(standard);
        dest.writeStringList(productImages);
        dest.writeStringList(productIntroImages);
        dest.writeInt(userEvaluationCount);
        dest.writeInt(evaluationScore);
        // flags is passed down unchanged to the nested objects' own writeToParcel.
        dest.writeParcelable(topEvaluation, flags);
        dest.writeParcelable(saleTag, flags);
        dest.writeTypedList(promotions);
        dest.writeString(unit);
        // A null is written as -1, so it cannot be confused with ordinal 0 (CENTRE).
        dest.writeInt(productType == null ? -1 : productType.ordinal());
        dest.writeInt(saleStatus == null ? -1 : saleStatus.ordinal());
        dest.writeByte(hasCascade ? (byte) 1 : (byte) 0);
        dest.writeString(shareUrl);
        dest.writeInt(count);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(logo);
        dest.writeString(state);
        dest.writeLong(addSalePrice);
        dest.writeByte(useCoupon ? (byte) 1 : (byte) 0);
        dest.writeLong(promotionItemId);
        dest.writeLong(promotionId);
        dest.writeByte(userFavourite ? (byte) 1 : (byte) 0);
        dest.writeInt(order);
        dest.writeLong(deptId);
        dest.writeString(traceId);
        dest.writeString(orderTag);
        dest.writeByte(limitProduct ? (byte) 1 : (byte) 0);
        dest.writeInt(limitProductQty);
        dest.writeInt(depotStock);
        dest.writeString(depotName);
        dest.writeInt(depotDeliveries);
        dest.writeInt(provinceStock);
        dest.writeString(provinceName);
        dest.writeInt(depotFinalPrice);
        dest.writeInt(saleAreaFinalPrice);
        dest.writeInt(areaCount);
        dest.writeByte(areaSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowStock ? (byte) 1 : (byte) 0);
        dest.writeString(brandStore);
        dest.writeByte(isShowBrandStore ? (byte) 1 : (byte) 0);
        dest.writeInt(predictTime);
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns finalPrice only; marketPrice, depotFinalPrice and saleAreaFinalPrice are not
     * considered.
     */
    public long getPrice() {
        return finalPrice;
    }
}
