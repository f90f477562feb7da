/*
 * Renders one page of the login explainer pager: an image, a header and a description picked by
 * page index from resource arrays, with a white image variant for dark backgrounds and an optional
 * text colour. The factory methods store settings in the arguments bundle. onCreateView looks up
 * the views, and onViewCreated reads the arguments, loads resources and fills the views, so the
 * public setters rely on both having run. A ":coin:" marker in the description is drawn as a coin
 * icon.
 */
package com.alvevo.lib.activity.login.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvevo.lib.R;
import com.alvevo.lib.manager.ImageManager;

public class NewLoginFragment extends Fragment {

  private static final String KEY_FRAGMENT_PAGE = "page";
  private static final String KEY_EXPLAINER_TEXT_COLOR = "explainer_text_color";
  private static final String KEY_IS_BG_DARK = "is_Dark";
  private static final String KEY_IS_DEFAULT = "is_default";
  private static final String COIN_STRING_TEMPLATE = ":coin:";
  /**
   * Equals the length of COIN_STRING_TEMPLATE and sets the span's end, so the two must change
   * together.
   */
  public static final int COIN_STRING_TEMPLATE_LENGTH = 6;
  private int[] images;
  private int[] imagesWhite;
  private ImageView imageSlide;
  private TextView txtHeader;
  private TextView txtDescription;
  private String[] headerList;
  private String[] descList;
  private int page;
  private boolean isDefault;
  private int explainerTextColor;
  private boolean isBgDark;

  /**
   * Marks the page as default and stores no colour or darkness, so those read back as 0 and false
   * and the light-background image is used.
   */
  public static NewLoginFragment newInstance(int page) {
    NewLoginFragment fragment = new NewLoginFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_FRAGMENT_PAGE, page);
    args.putBoolean(KEY_IS_DEFAULT, true);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Leaves KEY_IS_DEFAULT unset, so it reads back false and the given explainer colour is applied.
   */
  public static NewLoginFragment newInstance(int page, boolean isBgDark, int explainerTextColor) {
    NewLoginFragment fragment = new NewLoginFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_FRAGMENT_PAGE, page);
    args.putBoolean(KEY_IS_BG_DARK, isBgDark);
    args.putInt(KEY_EXPLAINER_TEXT_COLOR, explainerTextColor);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(
          R.layout.fragment_login_slide, container, false);

    imageSlide = (ImageView) rootView.findViewById(R.id.image_slide);
    txtHeader = (TextView) rootView.findViewById(R.id.txt_header);
    txtDescription = (TextView) rootView.findViewById(R.id.txt_description);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments the fields keep their defaults: page 0, not default and colour 0. Because
    // the page is then not default, that colour 0, which is fully transparent, is applied to the
    // text.
    if (getArguments() != null) {
      page = getArguments().getInt(KEY_FRAGMENT_PAGE);
      isDefault= getArguments().getBoolean(KEY_IS_DEFAULT);
      explainerTextColor= getArguments().getInt(KEY_EXPLAINER_TEXT_COLOR);
      isBgDark = getArguments().getBoolean(KEY_IS_BG_DARK);
    }

    headerList = getResources().getStringArray(R.array.login_slide_header);
    descList = getResources().getStringArray(R.array.login_slide_description);
    // There are three images per set, so page must be 0 to 2 and also within the header and
    // description arrays, or indexing throws ArrayIndexOutOfBoundsException.
    images = new int[]{R.drawable.image_slide_1, R.drawable.image_slide_2, R.drawable.image_slide_3};
    imagesWhite = new int[] {R.drawable.image_slide_1_white,R.drawable.image_slide_2_white,R.drawable.image_slide_3_white};

    setSlideImageBackground(isBgDark);

    if (!isDefault) {
      setLoginExplainerTextColor(explainerTextColor);
    }

    txtHeader.setText(headerList[page]);
    setSlideDescription();
  }

  public void setSlideImageBackground(boolean isBgDark) {
    ImageManager.load(getActivity(), isBgDark ? imagesWhite[page] : images[page], imageSlide);
  }

  public void setLoginExplainerTextColor(int textColor) {
    txtHeader.setTextColor(textColor);
    txtDescription.setTextColor(textColor);
  }

  private void setSlideDescription() {
    String text = descList[page];

    // Only the first marker is replaced. In "Earn :coin: now" the span covers offsets 5 to 11, the
    // six marker characters.
    if (text.contains(COIN_STRING_TEMPLATE)) {
      int startCoinPos = text.indexOf(COIN_STRING_TEMPLATE);
      int endCoinPos = startCoinPos + COIN_STRING_TEMPLATE_LENGTH;
      SpannableString ss = new SpannableString(text);
      Drawable flag = getResources().getDrawable(R.drawable.ic_jet8_coin);
      // Bounds are set to the intrinsic size because ImageSpan draws the drawable within its
      // bounds.
      flag.setBounds(0, 0, flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
      ss.setSpan(new ImageSpan(flag, ImageSpan.ALIGN_BOTTOM), startCoinPos, endCoinPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      txtDescription.setText(ss);
    } else {
      txtDescription.setText(text);
    }
  }
}
