/*
 * Carries one marketplace asset between Android components as a Parcelable. It is built either
 * from a MarketplaceItem2, with its badges and ad networks reduced to name lists, or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor must handle the ten fields in the same
 * order with matching typed methods. Any new field has to go into both at the same position.
 */
package com.talbedor.sdk.core.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class J8MarketplaceAssetData implements Parcelable {

    private final int id;
    private final int type;
    private final String url;
    private final String extension;
    private final String placeholder;
    private final List<J8MarketplaceBrandDescription> brandDescriptions;
    private final List<String> mandatoryTags;
    private final List<String> optionalTags;
    private final List<String> socialNetworkShare;
    private final List<String> mandatorySocialNetworkShare;

    public J8MarketplaceAssetData(MarketplaceItem2 item) {
        this.id = item.getId();
        this.type = item.getAssetType();
        // url is filled from the item's description, and extension from its thumbnail URL.
        this.url = item.getDescription();
        this.extension = item.getThumbnailUrl();
        this.placeholder = item.getPlaceholder();
        this.brandDescriptions = item.getDescriptions();
        mandatoryTags = new ArrayList<>();
        optionalTags = new ArrayList<>();
        socialNetworkShare = new ArrayList<>();
        mandatorySocialNetworkShare = new ArrayList<>();
        // Only the names are kept from badges and ad networks, so the parcel carries plain
        // strings.
        for (Badge tag : item.getMandatoryTags()) {
            mandatoryTags.add(tag.getName());
        }
        for (Badge tag : item.getTags()) {
            optionalTags.add(tag.getName());
        }
        for (AdNetwork sharesOn : item.getSharesOn()) {
            socialNetworkShare.add(sharesOn.getName());
            // Mandatory networks are added to both lists, so the mandatory list is a subset of the
            // full one. For example, networks A (mandatory) and B give [A, B] and [A].
            if (sharesOn.isMandatory())
                mandatorySocialNetworkShare.add(sharesOn.getName());
        }
    }

    protected J8MarketplaceAssetData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        url = in.readString();
        extension = in.readString();
        placeholder = in.readString();
        // Brand descriptions are read back with their own CREATOR, which matches writeTypedList in
        // writeToParcel.
        brandDescriptions = in.createTypedArrayList(J8MarketplaceBrandDescription.CREATOR);
        mandatoryTags = in.createStringArrayList();
        optionalTags = in.createStringArrayList();
        socialNetworkShare = in.createStringArrayList();
        mandatorySocialNetworkShare = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(extension);
        dest.writeString(placeholder);
        dest.writeTypedList(brandDescriptions);
        dest.writeStringList(mandatoryTags);
        dest.writeStringList(optionalTags);
        dest.writeStringList(socialNetworkShare);
        dest.writeStringList(mandatorySocialNetworkShare);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<J8MarketplaceAssetData> CREATOR = new Creator<J8MarketplaceAssetData>() {
        @Override
        public J8MarketplaceAssetData createFromParcel(Parcel in) {
            return new J8MarketplaceAssetData(in);
        }

        @Override
        public J8MarketplaceAssetData[] newArray(int size) {
            return new J8MarketplaceAssetData[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public List<J8MarketplaceBrandDescription> getBrandDescriptions() {
        return brandDescriptions;
    }

    /**
     * The getters return the stored lists themselves, so a caller's changes alter this object.
     */
    public List<String> getMandatoryTags() {
        return mandatoryTags;
    }

    public List<String> getOptionalTags() {
        return optionalTags;
    }

    public List<String> getSocialNetworkShare() {
        return socialNetworkShare;
    }

    public List<String> getMandatorySocialNetworkShare() {
        return mandatorySocialNetworkShare;
    }
}
