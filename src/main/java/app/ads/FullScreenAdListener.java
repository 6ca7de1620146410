/*
 * Full-screen callback whose behaviour is set by the constructor used. Kind 0 wraps an h.h_2
 * activity: a reloads the interstitial through AdManager.loadAd, c clears cachedAd and then
 * reloads, and e does nothing. Kind 1 wraps an s2.k_2 listener cast to Vq: e and a call m_2.c and
 * q2.g_2.d with fixed messages, then call o() or c() on listener.m cast to Ma, logging any
 * RemoteException instead of throwing; c does nothing.
 */
package app.ads;

import J2.m_2;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Ma;
import com.google.android.gms.internal.ads.Vq;

import f2.q_2;

public final class FullScreenAdListener extends q_2 {
    public final int kind;
    public final Object target;

    @Override
    public void e() {
        switch (this.kind) {
            case 1:
                Vq listener = (Vq) (s2.k_2) this.target;
                listener.getClass();
                m_2.c("#008 Must be called on the main UI thread.");
                q2.g_2.d("Adapter called onAdOpened.");
                try {
                    ((Ma) listener.m).o();
                } catch (RemoteException remoteError) {
                    q2.g_2.k("#007 Could not call remote method.", remoteError);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void c() {
        switch (this.kind) {
            case 1:
                return;
            default:
                // Clearing cachedAd lets loadAd's non-null check pass.
                AdManager.cachedAd.set(null);
                AdManager.loadAd((h.h_2) this.target);
                return;
        }
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                AdManager.loadAd((h.h_2) this.target);
                return;
            default:
                Vq listener = (Vq) (s2.k_2) this.target;
                listener.getClass();
                m_2.c("#008 Must be called on the main UI thread.");
                q2.g_2.d("Adapter called onAdClosed.");
                try {
                    ((Ma) listener.m).c();
                } catch (RemoteException remoteError) {
                    q2.g_2.k("#007 Could not call remote method.", remoteError);
                }
                return;
        }
    }

    /**
     * Kind 1 instances cast target to Vq in e and a, so the listener passed here must be a Vq.
     */
    public FullScreenAdListener(AbstractAdViewAdapter adapter, s2.k_2 listener) {
        this.kind = 1;
        this.target = listener;
    }

    public FullScreenAdListener(h.h_2 activity) {
        this.kind = 0;
        this.target = activity;
    }
}
