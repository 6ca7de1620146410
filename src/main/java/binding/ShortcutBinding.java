/*
 * Inflates the shared screen layout and looks up every view that the three screens use.
 * Construction fails at once if any view is absent. Several fields are filled from the same id and
 * so hold the same view object: mainPanel and shortcutPanel, stylePanel and backgroundPanel,
 * colorPanel and complicationPanel, and headerBar and backgroundHeader. A binding can only be
 * obtained through inflate, so every field of an instance is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.customviews.SpringWatchView;

/**
 * View binding of the shared layout {@code activity_spring} of the picker, shortcut and complication
 * screens: one field per view. It is the binding the code also names
 * {@code app.databinding.ActivityComplicationBinding} and {@code binding.ShortcutBinding}.
 *
 * <p>Views that the code names in two or three ways are one field here:
 * {@code watchView} = watchPreview; {@code complicationToggle} = complicationSwitch;
 * {@code complicationHint} = complicationOverlay; {@code disabledOverlay} = shortcutsOverlay;
 * {@code hourFormatSwitch} = topImage; {@code analogContainer} = analogOptions = analogLayout;
 * {@code digitalContainer} = digitalOptions = digitalLayout; {@code actionButton} = applyButton;
 * {@code premiumBadge} = premiumIcon; the header row {@code backgroundHeader} = headerBar; the face
 * panel {@code backgroundPanel} = stylePanel; {@code complicationPanel} = colorPanel;
 * {@code shortcutPanel} = mainPanel. extraHeader, footerBar and bottomPanel are empty views of their
 * own (nothing tells which other part each would be).
 */
public final class ShortcutBinding {
    /**
     * This is the layout's top view, and the constructor casts it, so the layout's root must be a
     * LinearLayout.
     */
    public final LinearLayout root;
    public final FrameLayout adContainer;
    public final Toolbar toolbar;
    public final NestedScrollView scrollView;
    /**
     * SpringBaseActivity draws the chosen face on this preview.
     */
    public final SpringWatchView watchView;
    /**
     * This field is looked up with the shortcutPanel id, so it is the same object as
     * shortcutPanel, typed only as a View.
     */
    public final View mainPanel;
    public final LinearLayout backgroundPanel;
    public final LinearLayout complicationPanel;
    public final LinearLayout shortcutPanel;
    public final View extraHeader;
    public final LinearLayout backgroundHeader;
    /**
     * This field is the same view as backgroundPanel, found again under the same id.
     */
    public final View stylePanel;
    /**
     * This field is the same view as complicationPanel, found again under the same id.
     */
    public final View colorPanel;
    public final View bottomPanel;
    /**
     * This field is the same view as backgroundHeader, found again under the same id.
     */
    public final View headerBar;
    public final View footerBar;
    public final TextView digitalTab;
    public final TextView analogTab;
    public final RecyclerView backgroundList;
    public final TextView actionButton;
    public final TextView moreButton;
    public final TextView premiumButton;
    public final TextView optionsButton;
    public final TextView previewButton;
    public final TextView saveButton;
    public final SwitchCompat hourFormatSwitch;
    public final TextView digitalContainer;
    public final TextView analogContainer;
    /**
     * SpringBaseActivity.showPreview sets this switch from the stored complication flag.
     */
    public final SwitchCompat complicationToggle;
    public final TextView complicationHint;
    public final TextView sideLabel;
    public final ImageView sideIcon;
    public final LinearLayout bottomGroup;
    public final LinearLayout sideGroup;
    public final LinearLayout analogGroup;
    public final MaterialAutoCompleteTextView leftDropdown;
    public final MaterialAutoCompleteTextView rightDropdown;
    public final MaterialAutoCompleteTextView centerDropdown;
    /**
     * SpringBaseActivity.showPreview sets this switch from the stored shortcut flag.
     */
    public final SwitchCompat shortcutToggle;
    public final TextView disabledOverlay;
    public final LinearLayout topLeftRow;
    public final LinearLayout topRightRow;
    public final LinearLayout bottomLeftRow;
    public final LinearLayout bottomRightRow;
    public final MaterialAutoCompleteTextView topLeftDropdown;
    public final MaterialAutoCompleteTextView topRightDropdown;
    public final MaterialAutoCompleteTextView bottomLeftDropdown;
    public final MaterialAutoCompleteTextView bottomRightDropdown;
    public final TextView shortcutButton;
    public final TextView premiumBadge;

    /**
     * The constructor is private, so instances come only from inflate, and every lookup must
     * succeed before an instance exists.
     */
    private ShortcutBinding(View root) {
        // The cast runs before any lookup, so a layout with another root type fails with a
        // ClassCastException before any view is searched for.
        this.root = (LinearLayout) root;
        this.adContainer = find(root, R.id.adContainer);
        this.toolbar = find(root, R.id.toolbar);
        this.scrollView = find(root, R.id.scrollView);
        this.watchView = find(root, R.id.watchView);
        // This is the same id as the shortcutPanel lookup below, so both fields end up holding one
        // view.
        this.mainPanel = find(root, R.id.shortcutPanel);
        this.backgroundPanel = find(root, R.id.backgroundPanel);
        this.complicationPanel = find(root, R.id.complicationPanel);
        this.shortcutPanel = find(root, R.id.shortcutPanel);
        this.extraHeader = find(root, R.id.extraHeader);
        this.backgroundHeader = find(root, R.id.backgroundHeader);
        // This is the same id as backgroundPanel, so stylePanel and backgroundPanel are one
        // object.
        this.stylePanel = find(root, R.id.backgroundPanel);
        // This is the same id as complicationPanel, so colorPanel and complicationPanel are one
        // object.
        this.colorPanel = find(root, R.id.complicationPanel);
        this.bottomPanel = find(root, R.id.bottomPanel);
        // This is the same id as backgroundHeader, so headerBar and backgroundHeader are one
        // object.
        this.headerBar = find(root, R.id.backgroundHeader);
        this.footerBar = find(root, R.id.footerBar);
        this.digitalTab = find(root, R.id.digitalTab);
        this.analogTab = find(root, R.id.analogTab);
        this.backgroundList = find(root, R.id.backgroundList);
        this.actionButton = find(root, R.id.actionButton);
        this.moreButton = find(root, R.id.moreButton);
        this.premiumButton = find(root, R.id.premiumButton);
        this.optionsButton = find(root, R.id.optionsButton);
        this.previewButton = find(root, R.id.previewButton);
        this.saveButton = find(root, R.id.saveButton);
        // The view must be a SwitchCompat, because the field's type fixes the type that find
        // returns.
        this.hourFormatSwitch = find(root, R.id.hourFormatSwitch);
        this.digitalContainer = find(root, R.id.digitalContainer);
        this.analogContainer = find(root, R.id.analogContainer);
        this.complicationToggle = find(root, R.id.complicationToggle);
        this.complicationHint = find(root, R.id.complicationHint);
        this.sideLabel = find(root, R.id.sideLabel);
        this.sideIcon = find(root, R.id.sideIcon);
        this.bottomGroup = find(root, R.id.bottomGroup);
        this.sideGroup = find(root, R.id.sideGroup);
        this.analogGroup = find(root, R.id.analogGroup);
        this.leftDropdown = find(root, R.id.leftDropdown);
        this.rightDropdown = find(root, R.id.rightDropdown);
        this.centerDropdown = find(root, R.id.centerDropdown);
        this.shortcutToggle = find(root, R.id.shortcutToggle);
        this.disabledOverlay = find(root, R.id.disabledOverlay);
        this.topLeftRow = find(root, R.id.topLeftRow);
        this.topRightRow = find(root, R.id.topRightRow);
        this.bottomLeftRow = find(root, R.id.bottomLeftRow);
        this.bottomRightRow = find(root, R.id.bottomRightRow);
        this.topLeftDropdown = find(root, R.id.topLeftDropdown);
        this.topRightDropdown = find(root, R.id.topRightDropdown);
        this.bottomLeftDropdown = find(root, R.id.bottomLeftDropdown);
        this.bottomRightDropdown = find(root, R.id.bottomRightDropdown);
        this.shortcutButton = find(root, R.id.shortcutButton);
        this.premiumBadge = find(root, R.id.premiumBadge);
    }

    /**
     * The layout is inflated with no parent and is not attached, so the caller must attach the
     * root itself, through setContentView. The root's layout parameters only take effect once that
     * happens.
     */
    public static ShortcutBinding inflate(LayoutInflater inflater) {
        return new ShortcutBinding(inflater.inflate(R.layout.activity_spring, null, false));
    }

    /**
     * The result type is inferred from the field it is assigned to. A view of another class
     * therefore passes the null check and only fails with a ClassCastException at that assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message names the id by its resource name rather than its number, so a broken
            // layout points straight at the missing entry.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
