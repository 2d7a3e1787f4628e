package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

/**
 * Mediation SDK stand-in (com.anythink): a native ad's material. The host fills one for an offer; a
 * custom network subclasses it and renders its own views.
 */
public class CustomNativeAd {

    private String title;
    private String descriptionText;
    private String callToActionText;
    private double starRating;
    private String iconImageUrl;
    private List<String> imageUrlList;
    private String mainImageUrl;
    private String adChoiceIconUrl;
    private Bitmap adLogo;
    private String domain;
    private String adFrom;
    private String warning;
    private Double appPrice;
    private View adIconView;
    private View adMediaView;
    private View adLogoView;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescriptionText() { return descriptionText; }
    public void setDescriptionText(String descriptionText) { this.descriptionText = descriptionText; }
    public String getCallToActionText() { return callToActionText; }
    public void setCallToActionText(String callToActionText) { this.callToActionText = callToActionText; }
    public double getStarRating() { return starRating; }
    public void setStarRating(double starRating) { this.starRating = starRating; }
    public String getIconImageUrl() { return iconImageUrl; }
    public void setIconImageUrl(String iconImageUrl) { this.iconImageUrl = iconImageUrl; }
    public List<String> getImageUrlList() { return imageUrlList; }
    public void setImageUrlList(List<String> imageUrlList) { this.imageUrlList = imageUrlList; }
    public String getMainImageUrl() { return mainImageUrl; }
    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }
    public String getAdChoiceIconUrl() { return adChoiceIconUrl; }
    public void setAdChoiceIconUrl(String adChoiceIconUrl) { this.adChoiceIconUrl = adChoiceIconUrl; }
    public Bitmap getAdLogo() { return adLogo; }
    public void setAdLogo(Bitmap adLogo) { this.adLogo = adLogo; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getAdFrom() { return adFrom; }
    public void setAdFrom(String adFrom) { this.adFrom = adFrom; }
    public String getWarning() { return warning; }
    public void setWarning(String warning) { this.warning = warning; }
    public Double getAppPrice() { return appPrice; }
    public void setAppPrice(Double appPrice) { this.appPrice = appPrice; }
    /** The network's own icon view, if it draws one. */
    public View getAdIconView() { return adIconView; }
    public void setAdIconView(View adIconView) { this.adIconView = adIconView; }
    /** The network's own media view, if it draws one. */
    public View getAdMediaView(Object... objects) { return adMediaView; }
    public void setAdMediaView(View adMediaView) { this.adMediaView = adMediaView; }
    public View getAdLogoView() { return adLogoView; }
    public void setAdLogoView(View adLogoView) { this.adLogoView = adLogoView; }

    /** A self-rendered material has no container of its own. */
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** A self-rendered material needs nothing of its own: NativeAd registers its click views. */
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    /** A self-rendered material holds nothing to release. */
    public void destroy() {
    }
}
