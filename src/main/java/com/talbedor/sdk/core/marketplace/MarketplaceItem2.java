/*
 * Parses one marketplace item from a JSON string and keeps the parsed values in fields; the class
 * is also a JSONObject built from the same text. All parsing happens in the constructor. It reads
 * required keys with getters that throw JSONException when a key is missing, treats a few keys as
 * optional, and turns the nested arrays into lists of brand descriptions, badges and ad networks.
 * The other methods return those values, and one returns a filtered view of the ad networks.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketplaceItem2 extends JSONObject implements MarketplaceItem {

    private final int id;
    private final int assetType;
    private final String text;
    private final Integer order;
    private final boolean isBranded;
    private String description;
    private String tip;
    private String placeholder;
    private final String image;
    private final String extension;
    private final List<J8MarketplaceBrandDescription> descriptions = new ArrayList<>();
    private final List<Badge> mandatoryTags = new ArrayList<>();
    private final List<Badge> tags = new ArrayList<>();
    private final List<AdNetwork> sharesOn = new ArrayList<>();
    // true when the JSON marks the item as not available; availableAt and availableText are set only then
    private final boolean unavailable;
    private final Date availableAt;
    private final String availableText;
    private final String thumbnail;

    /**
     * One instance is shared by every item and used only to parse available_at; text that doesn't
     * match this pattern makes the constructor throw ParseException.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private static final AtomicInteger counter = new AtomicInteger(0);


    /**
     * Calls super first so that the has/get calls below read from the parsed text. A missing
     * required key or a value of the wrong type ends construction with JSONException.
     */
    MarketplaceItem2(String jsonString) throws JSONException, ParseException {
        super(jsonString);
        this.id = getInt("id");
        this.assetType = J8MarketplaceAssetType.fromSlugString(getString("type_slug"));
        this.text = getString("text");
        // getInt never yields null, so order is always set even though its type is Integer.
        this.order = getInt("order");
        this.isBranded = getBoolean("is_branded");

        // description, tip and placeholder stay null when their key is absent or holds JSON null.
        if (has("description") && !isNull("description"))
            this.description = getString("description");

        if (has("tip") && !isNull("tip"))
            this.tip = getString("tip");

        if (has("placeholder") && !isNull("placeholder"))
            this.placeholder = getString("placeholder");

        final JSONObject detailsObject = this.getJSONObject("details");
        this.image = detailsObject.getString("image");

        // extension is null only when the key is absent; unlike the optional keys above, no
        // JSON-null check is made here.
        if (detailsObject.has("extension"))
            this.extension = detailsObject.getString("extension");
        else
            this.extension = null;

        // Each entry of descriptions must be a string. The objects in the badge and network arrays
        // below are turned back into JSON text and parsed again by their own constructors.
        final JSONArray descriptionsJsonArray = this.getJSONArray("descriptions");
        for (int i = 0; i < descriptionsJsonArray.length(); i++)
            this.descriptions.add(new J8MarketplaceBrandDescription(descriptionsJsonArray.getString(i)));

        final JSONArray mandatoryTagsJsonArray = this.getJSONArray("mandatory_tags");
        for (int i = 0; i < mandatoryTagsJsonArray.length(); i++)
            this.mandatoryTags.add(new Badge(mandatoryTagsJsonArray.getJSONObject(i).toString()));

        final JSONArray tagsJsonArray = this.getJSONArray("tags");
        for (int i = 0; i < tagsJsonArray.length(); i++)
            this.tags.add(new Badge(tagsJsonArray.getJSONObject(i).toString()));

        final JSONArray sharesOnJsonArray = this.getJSONArray("shares_on");
        for (int i = 0; i < sharesOnJsonArray.length(); i++)
            this.sharesOn.add(new AdNetwork(sharesOnJsonArray.getJSONObject(i).toString()));


        // A missing available key counts as available. Only an explicit false marks the item
        // unavailable, and then available_at and available_text become required keys.
        if (this.has("available") && !this.getBoolean("available")) {
            this.unavailable = true;
            this.availableAt = dateFormat.parse(this.getString("available_at"));
            this.availableText = this.getString("available_text");
        } else {
            this.unavailable = false;
            this.availableAt = null;
            this.availableText = null;
        }

        // thumbnail is null when the key is absent or holds JSON null.
        if (this.has("thumbnail") && !this.isNull("thumbnail"))
            this.thumbnail = this.getString("thumbnail");
        else
            this.thumbnail = null;


    }

    public final boolean isBranded() {
        return isBranded;
    }

    public final String getTip() {
        return tip;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return text;
    }

    @Override
    public final String getTitle() {
        return description;
    }

    @Override
    public final String getDescription() {
        return image;
    }

    @Override
    public final String getThumbnailUrl() {
        return extension;
    }

    public final String getPlaceholder() {
        return placeholder;
    }

    public final List<J8MarketplaceBrandDescription> getDescriptions() {
        return descriptions;
    }

    public final List<Badge> getMandatoryTags() {
        return mandatoryTags;
    }

    public final List<Badge> getTags() {
        return tags;
    }

    public final List<AdNetwork> getSharesOn() {
        return sharesOn;
    }

    /**
     * Builds a new list on each call, holding the sharesOn entries whose isMandatory() is true in
     * their original order; an empty shares_on array gives an empty list.
     */
    public final List<AdNetwork> getActiveShares() {
        final ArrayList<AdNetwork> result = new ArrayList<>();
        for (AdNetwork item : sharesOn) {
            if (item.isMandatory())
                result.add(item);
        }
        return result;
    }

    public final boolean isUnavailable() {
        return unavailable;
    }

    public final Date getAvailableAt() {
        return availableAt;
    }

    public final String getAvailableText() {
        return availableText;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final int getAssetType() {
        return assetType;
    }
}
