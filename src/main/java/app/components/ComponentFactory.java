/*
 * Builds objects for a component container and also serves as a purchase, hook, transition,
 * release, failure and event callback, with kind choosing the branch in each method. The create
 * method is the one with real work: kind 0 pairs every registered LibraryVersion with a
 * process-wide TaggedDelegate, and other kinds return executors or objects built by registrar
 * helpers. The notifyObserver method maps kinds 12 to 15 onto observer calls. Kind numbers overlap
 * between methods, so one instance only gives a useful result from the method its kind was chosen
 * for.
 */
package app.components;

import app.ads.Releasable;
import app.container.ComponentSource;
import app.events.EventData;
import app.events.EventHandler;
import app.executors.MainThreadExecutor;
import app.firebase.ComponentCreator;
import app.firebase.LazyRef;
import app.firebase.QualifiedKey;
import app.hooks.Hook;
import app.purchases.BillingOutcome;
import app.purchases.PurchaseListener;
import app.runtime.Checks;
import app.tasks.FailureListener;
import app.transition.ObserverNotifier;
import app.transition.TransitionItem;
import app.transition.TransitionObserver;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.List;
import java.util.Set;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSplashActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSubscribeActivity;

public final class ComponentFactory implements ComponentCreator, PurchaseListener, Hook, ObserverNotifier, Releasable, FailureListener, EventHandler {

    // Selects which of the callback behaviours this instance provides.
    public final int kind;

    public ComponentFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchaseResult(BillingOutcome outcome, List list) {
        // Only kind 10 and any kind not listed hand outcome to Checks.checkParameter; kinds 8 and
        // 9 never look at outcome or list.
        switch (kind) {
            case 9:
                int index = SpringSubscribeActivity.defaultMarker;
                break;
            case 8:
                int index2 = SpringSplashActivity.defaultIndex;
                break;
            case 10:
            default:
                int index3 = SpringSubscribeActivity.defaultMarker;
                Checks.checkParameter(outcome, "<unused var>");
        }
    }

    /**
     * Has no body, so releasing does nothing for any kind.
     */
    @Override
    public void release() {

    }

    @Override
    public Object create(ComponentSource componentContainer) {
        // Kind 1 and every kind not listed below fall to the default branch, so they receive
        // MainThreadExecutor.INSTANCE rather than an error.
        switch (kind) {
            case 0:
                // Gathers every LibraryVersion the container holds under this key. The set can be
                // empty; the publisher still gets built.
                Set<LibraryVersion> libraryVersions = componentContainer.setOf(QualifiedKey.of(LibraryVersion.class));
                // Double-checked locking on the volatile sharedInstance: the unsynchronized read
                // skips the lock once the delegate exists.
                TaggedDelegate delegate = TaggedDelegate.sharedInstance;
                if (delegate == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // creating two delegates.
                    synchronized (TaggedDelegate.class) {
                        delegate = TaggedDelegate.sharedInstance;
                        if (delegate == null) {
                            // Kind 0 goes through the constructor's default branch, so this shared
                            // delegate's target is a new HashSet.
                            delegate = new TaggedDelegate(0);
                            TaggedDelegate.sharedInstance = delegate;
                        }
                    }
                }
                return new LibraryVersionPublisher(libraryVersions, delegate);
            // Kinds 2 to 7 each hand the container to a different FirebaseSessionsRegistrar helper
            // and return its result as is.
            case 2:
                return FirebaseSessionsRegistrar.f(componentContainer);
            case 3:
                return FirebaseSessionsRegistrar.e(componentContainer);
            case 4:
                return FirebaseSessionsRegistrar.d(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.c(componentContainer);
            case 6:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.b(componentContainer);
            // Kinds 26 to 28 call get on one of three ExecutorsRegistrar fields, so the lazy value
            // is resolved here and not when the component is registered.
            case 26:
                return ExecutorsRegistrar.a.get();
            case 27:
                return ExecutorsRegistrar.c.get();
            case 28:
                return ExecutorsRegistrar.b.get();
            default:
                final LazyRef lightweightExecutor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
        }
    }

    /**
     * Ignores the exception for every kind.
     */
    @Override
    public void onFailure(Exception exception) {

    }

    /**
     * Ignores the event for every kind.
     */
    @Override
    public void onEvent(EventData needDeps) {

    }

    @Override
    public void notifyObserver(TransitionObserver observer, TransitionItem worker) {
        // Kind 12 begins, 13 finishes, 14 cancels and 15 pauses. Any other kind resumes, so a
        // factory built with kind 0 calls onResume.
        switch (kind) {
            case 12:
                observer.onBegin(worker);
                break;
            case 13:
                observer.onFinish(worker);
                break;
            case 14:
                observer.onCancel(worker);
                break;
            case 15:
                observer.onPause();
                break;
            default:
                observer.onResume();
        }
    }
}
