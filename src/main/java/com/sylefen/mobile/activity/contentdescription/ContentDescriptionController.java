/*
 * Presenter behind the description screen, implementing its view input, result output and
 * load-state interfaces on one object exposed through three aliases. An intent pushed by
 * navigateTo is checked for the descriptions extra, read into a list and published on
 * descriptionsSubject. A failure while reading is turned into a Signal on stateSubject. Selections
 * go to selectionSubject, and each confirm from finishScreen takes the latest selection and
 * publishes it on resultSubject. All subjects are PublishSubjects, so a subscriber sees only what
 * is emitted after it subscribes.
 */
package com.sylefen.mobile.activity.contentdescription;

import android.content.Intent;

import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.activity.contentdescription.errors.ContentDescriptionSource;
import com.sylefen.mobile.activity.contentdescription.inputs.ContentDescriptionView;
import com.sylefen.mobile.activity.contentdescription.outputs.BrandDescriptionSource;
import com.sylefen.mobile.event.Signal;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class ContentDescriptionController extends SylefenActivityController<ContentDescriptionActivity>
    implements ContentDescriptionSource, ContentDescriptionView,
    BrandDescriptionSource {

  /**
   * The three fields point at this same object, each typed to one of its roles.
   */
  public final ContentDescriptionView descriptionInput = this;
  public final BrandDescriptionSource resultOutput = this;
  public final ContentDescriptionSource loadInput = this;

  private final PublishSubject<Intent> intentSubject = PublishSubject.create();
  private final PublishSubject<Signal> confirmSubject = PublishSubject.create();
  private final PublishSubject<J8MarketplaceBrandDescription> resultSubject = PublishSubject.create();
  private final PublishSubject<List<J8MarketplaceBrandDescription>> descriptionsSubject = PublishSubject.create();
  private final PublishSubject<J8MarketplaceBrandDescription> selectionSubject = PublishSubject.create();

  /**
   * Package-private so ConfirmSignalSubscriber can emit on it.
   */
  final PublishSubject<Signal> stateSubject = PublishSubject.create();

  public ContentDescriptionController(ContentDescriptionActivity activity) {
    super(activity);

    // An intent lacking the extra is filtered out and emits nothing, so the list stays empty; an
    // error while reading ends this chain and goes to ConfirmSignalSubscriber.
    intentSubject
        .filter(intent -> intent.hasExtra("com.sylefen.mobile.activity.contentdescription.extra_asset_descriptions"))
        .map(intent -> intent.<J8MarketplaceBrandDescription>getParcelableArrayListExtra("com.sylefen.mobile.activity.contentdescription.extra_asset_descriptions"))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(descriptionsSubject::onNext, new ConfirmSignalSubscriber(this));

    // On confirm, emit the most recently selected description.
    confirmSubject
        .withLatestFrom(selectionSubject, LatestDescriptionCombiner.INSTANCE)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(resultSubject::onNext);
  }

  @Override
  public Observable<Signal> observeContent() {
    return stateSubject;
  }

  @Override
  public Observable<List<J8MarketplaceBrandDescription>> getBrandDescriptions() {
    return descriptionsSubject;
  }

  @Override
  public Observable<J8MarketplaceBrandDescription> getBrandDescription() {
    return resultSubject;
  }

  @Override
  public Observable<J8MarketplaceBrandDescription> getSelectedBrandDescription() {
    return selectionSubject;
  }

  @Override
  public void onDescriptionSelected(J8MarketplaceBrandDescription selectedDescription) {
    selectionSubject.onNext(selectedDescription);
  }

  @Override
  public void navigateTo(Intent intent) {
    intentSubject.onNext(intent);
  }

  @Override
  public void finishScreen() {
    confirmSubject.onNext(Signal.INSTANCE);
  }

  /**
   * Identity step used by LatestDescriptionCombiner: the confirm Signal is dropped and the
   * selection is returned unchanged.
   */
  static J8MarketplaceBrandDescription selectDescription(J8MarketplaceBrandDescription selectedDescription) throws Exception {
    return selectedDescription;
  }
}
