/*
 * A wizard page that collects the project name, orientation, screen size, Android package name and
 * iOS bundle identifier, and checks them. createControl builds the widgets, records the starting
 * package and bundle values and wires the separate listener classes. Those listeners reach back
 * into package-private fields and call validate. validate writes name, orientation and size into a
 * lazily loaded RuntimeConfig through applyConfig, then checks the package and bundle strings. The
 * first failure sets the error message and marks the page incomplete. The page needs its previous
 * page to be a ProjectCreatePage and its wizard to be a CocosProjectWizard, because both are cast
 * without checks.
 */
package org.mivinex.js.ui.project.wizard;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mivinex.common.CommonPlugin;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.manager.ResourceManager;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.model.RuntimeConfig;
import org.mivinex.common.model.Simulator;
import org.mivinex.common.utils.CharacterUtil;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class RuntimeConfigPage extends WizardPage implements FocusListener {

	/**
	 * Lookups append "js" to these paths, so each key must match the literal used in the static
	 * block below exactly.
	 */
	private static final String PORTRAIT_ICON_PATH = "icons/phone_portrait.png"; //$NON-NLS-1$
	private static final String LANDSCAPE_ICON_PATH = "icons/phone_landscope.png"; //$NON-NLS-1$
	private static final String INFO_ICON_PATH = "icons/info_obj.gif"; //$NON-NLS-1$

	// Images are registered under their path with a "js" suffix
	static {
		// The static block runs once when the class loads, so the images are registered before any
		// page draws its preview.
		ResourceManager.IMAGE.put("icons/phone_landscope.png" + "js", CommonPlugin.getImageDescriptor("icons/phone_landscope.png")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ResourceManager.IMAGE.put("icons/phone_portrait.png" + "js", CommonPlugin.getImageDescriptor("icons/phone_portrait.png")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ResourceManager.IMAGE.put("icons/info_obj.gif" + "js", CommonPlugin.getImageDescriptor("icons/info_obj.gif")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Text field for projects name field.
	 */
	private Text projectNameText;

	/**
	 * Check box for either Cocos2dx or Custom
	 */
	Button customProjectCheckbox;
	/**
	 * Boolean that states either custom or cocos2dx
	 */
	boolean customRuntime;

	/**
	 * Strings used for creation of a default package name
	 */
	private static final char DOT = '.';
	/**
	 * Text field for a package name string.
	 */
	Text packageNameText;
	/**
	 * Text field for a bundle identifier string.
	 */
	Text bundleIdentifierText;
	/**
	 * Label that provides information about the package name field
	 */
	Label packageNameLabel;
	/**
	 * Label that provides information about the bundle name field
	 */
	Label bundleIdentifierLabel;

	/***
	 * Stores the current package name in the page
	 */
	String packageName;
	/**
	 * Stores the current bundle identifier in the page
	 */
	String bundleIdentifier;

	/**
	 * Combo of devices.
	 */
	private Combo deviceCombo;
	/**
	 * The size fields are filled from the chosen simulator and are editable only when the Custom
	 * item is selected.
	 */
	private Text heightText;
	private Text widthText;
	private Label heightLabel;
	private Label widthLabel;
	/**
	 * The links are package-private so that CustomToggleListener can enable them together with the
	 * bundle fields.
	 */
	Link iosLink;
	Link androidLink;
	Label previewImageLabel;
	/**
	 * Index 0 is landscape and index 1 is portrait; applyConfig relies on that order to set
	 * isLandscape.
	 */
	Combo orientationCombo;

	/**
	 * Custom selection is detected by comparing combo text with this string; it is always appended
	 * after the sorted simulator titles.
	 */
	private final String CUSTOM_ITEM = "Custom..."; //$NON-NLS-1$

	/**
	 * Stays null until a load returns a config, so getConfig retries the load on later calls.
	 */
	private RuntimeConfig runtimeConfig;

	private Composite settingsComposite;

	public RuntimeConfigPage() {
		super("Runtime"); //$NON-NLS-1$
		this.setTitle(Messages.runtime_config_title);
	}

	/**
	 * Loads the runtime config from the JS config path on first use and caches it; a null result
	 * is not cached.
	 */
	public RuntimeConfig getConfig() {
		if (runtimeConfig == null) {
			runtimeConfig = (RuntimeConfig) ConfigurationManager.getConfiguration(PathManager.instance.getJSConfigPath()).getConfig(RuntimeConfig.class);
		}
		return runtimeConfig;
	}

	/**
	 * Builds a new title-to-Simulator map on every call, and returns an empty map when no config
	 * loads; if two simulators share a title, the later one wins.
	 */
	private Map getSimulatorMap() {
		final Map map = new HashMap();
		final RuntimeConfig config = getConfig();
		if (config == null) {
			return map;
		}

		for (final Simulator s : (List<Simulator>) config.getSimulator_screen_size()) {
			map.put(s.getTitle(), s);
		}
		return map;
	}

	/**
	 * Does a linear search for a simulator with exactly this width and height and returns its
	 * title. It returns "" when none matches; if several match, the pick follows HashMap iteration
	 * order.
	 */
	private String findDeviceTitle(final int width, final int height) {
		final Collection devices = getSimulatorMap().values();
		final Iterator iter = devices.iterator();
		while (iter.hasNext()) {
			final Simulator simu = (Simulator) iter.next();
			if (simu.getHeight() != height) {
				continue;
			}
			if (simu.getWidth() != width) {
				continue;
			}
			return simu.getTitle();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Selects the first item equal to title, otherwise index 0, the first sorted simulator title,
	 * or Custom... when there are no simulators.
	 */
	private void selectDevice(final String title) {
		final String[] items = deviceCombo.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(title)) {
				deviceCombo.select(i);
				return;
			}
		}
		deviceCombo.select(0);
	}

	/**
	 * Enables or disables a control and all its descendants, and ignores null.
	 */
	private void setEnabledRecursively(final Control control, final boolean enabled) {
		if (control == null) {
			return;
		}
		control.setEnabled(enabled);
		if (control instanceof Composite) {
			final Composite composite = (Composite) control;
			for (final Control child : composite.getChildren()) {
				setEnabledRecursively(child, enabled);
			}
		}
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite pageControl = new Composite(parent, SWT.NONE);
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		pageControl.setLayout(new GridLayout(1, false));
		this.setControl(pageControl);

		settingsComposite = new Composite(pageControl, SWT.NONE);
		settingsComposite.setLayout(new GridLayout(4, false));
		final GridData gridData1 = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);
		// Gives the settings area a preferred width of 300 pixels.
		gridData1.widthHint = 300;
		settingsComposite.setLayoutData(gridData1);

		final Label orientationLabel = new Label(settingsComposite, SWT.NONE);
		orientationLabel.setLayoutData(new GridData(SWT.NONE, SWT.FILL, false, false, 1, 1));
		orientationLabel.setText("  " + Messages.runtime_config_orientation + "  "); //$NON-NLS-1$ //$NON-NLS-2$

		orientationCombo = new Combo(settingsComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		orientationCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		orientationCombo.setItems(new String[] { Messages.runtime_config_orientation_landscape, Messages.runtime_config_orientation_portrait });
		// Starting at landscape matches the initial updatePreview(LANDSCAPE) call below.
		orientationCombo.select(0);

		previewImageLabel = new Label(settingsComposite, SWT.NONE);
		previewImageLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		// Must run after previewImageLabel is created, because updatePreview sets its image.
		updatePreview(Orientation.LANDSCAPE);

		final Label previewHelpLabel = new Label(settingsComposite, SWT.WRAP);
		final GridData gridData_2 = new GridData(SWT.RIGHT, SWT.FILL, true, false, 1, 1);
		previewHelpLabel.setLayoutData(gridData_2);
		previewHelpLabel.setToolTipText(Messages.runtime_config_custom_runtime_tip);
		final Image infoImage = ResourceManager.IMAGE.get(INFO_ICON_PATH + "js"); //$NON-NLS-1$
		previewHelpLabel.setImage(infoImage);

		final Group generalSettingsGroup = new Group(settingsComposite, SWT.NONE);
		generalSettingsGroup.setLayout(new GridLayout(2, false));
		generalSettingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		generalSettingsGroup.setText(Messages.runtime_config_settings);

		final Label projectNameLabel = new Label(generalSettingsGroup, SWT.NONE);
		projectNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		projectNameLabel.setText("  " + Messages.runtime_config_project + "  "); //$NON-NLS-1$ //$NON-NLS-2$

		projectNameText = new Text(generalSettingsGroup, SWT.BORDER);
		projectNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		projectNameText.setText(getProjectName());

		final Group sizeGroup = new Group(generalSettingsGroup, SWT.NONE);
		sizeGroup.setLayout(new GridLayout(5, false));
		sizeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		sizeGroup.setText(Messages.runtime_config_size);

		final Label deviceLabel = new Label(sizeGroup, SWT.NONE);
		deviceLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		deviceLabel.setText(Messages.runtime_config_device);

		deviceCombo = new Combo(sizeGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		deviceCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));
		// Device titles are sorted alphabetically and Custom... is appended last, so Custom is
		// always the final index.
		final Set<String> deviceKeySet = getSimulatorMap().keySet();
		final String[] keys = deviceKeySet.toArray(new String[deviceKeySet.size()]);
		Arrays.sort(keys);
		deviceCombo.setItems(keys);
		deviceCombo.add(CUSTOM_ITEM);

		// An empty spacer fills the first cell so the row adds up to 5 columns (spacer, width
		// label, width text, height label, height text), matching the device label plus the combo
		// spanning 4.
		new Label(sizeGroup, SWT.NONE);

		widthLabel = new Label(sizeGroup, SWT.NONE);
		widthLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		widthLabel.setText(Messages.runtime_config_width + "  "); //$NON-NLS-1$

		widthText = new Text(sizeGroup, SWT.BORDER);
		widthText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// These 960 and 640 defaults are always overwritten when createControl calls
		// updateSizeFields: with a simulator's size, or with empty text for Custom.
		widthText.setText("960"); //$NON-NLS-1$

		heightLabel = new Label(sizeGroup, SWT.NONE);
		heightLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		heightLabel.setText(Messages.runtime_config_height + "  "); //$NON-NLS-1$

		heightText = new Text(sizeGroup, SWT.BORDER);
		heightText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		heightText.setText("640"); //$NON-NLS-1$

		Composite cocosAdvancedContainer = new Composite(pageControl, SWT.NONE);
		cocosAdvancedContainer.setLayout(new GridLayout(2, false));
		cocosAdvancedContainer.setLayoutData(new GridData(GridData.FILL_BOTH));

		customProjectCheckbox = new Button(cocosAdvancedContainer, SWT.CHECK);
		customProjectCheckbox.setText(Messages.runtime_config_custom_project);
		customProjectCheckbox.setToolTipText(Messages.runtime_config_custom_project_tip);
		// The checkbox starts unchecked, so customRuntime is false and the Android and iOS fields
		// below start disabled until CustomToggleListener enables them.
		customProjectCheckbox.setSelection(false);
		customRuntime = customProjectCheckbox.getSelection();

		final Label customHelpLabel = new Label(cocosAdvancedContainer, SWT.NONE);
		customHelpLabel.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1));
		customHelpLabel.setToolTipText(Messages.runtime_config_custom_project_tip);
		customHelpLabel.setImage(infoImage);

		GridData linkGridData = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);

		// Requires the previous page to be a ProjectCreatePage; its project name seeds the default
		// package and bundle strings.
		final ProjectCreatePage projectPage = (ProjectCreatePage) this.getPreviousPage();

		Group androidGroup = new Group(cocosAdvancedContainer, SWT.NONE);
		androidGroup.setText(Messages.runtime_config_bundle_android);
		androidGroup.setLayout(new GridLayout(2, false));
		androidGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		packageNameLabel = new Label(androidGroup, SWT.NULL);
		packageNameLabel.setEnabled(customProjectCheckbox.getSelection());
		packageNameLabel.setText(Messages.runtime_config_bundle_package + "  :"); //$NON-NLS-1$
		packageNameText = new Text(androidGroup, SWT.BORDER);
		packageNameText.setEnabled(customProjectCheckbox.getSelection());
		packageNameText.setLayoutData(gd);
		// For a project named Demo the default is "org.cocos2dx.Demo": three segments, which
		// passes the package check in validate.
		packageNameText.setText("org.cocos2dx." + projectPage.getProjectName()); //$NON-NLS-1$
		packageNameText.setToolTipText(Messages.runtime_config_bundle_package_tooltip);
		// Both focus callbacks on this page are empty, so registering them has no effect on
		// values.
		packageNameText.addFocusListener(this);
		androidLink = new Link(androidGroup, SWT.NONE);
		androidLink.setEnabled(customProjectCheckbox.getSelection());
		// In an SWT Link, only the text between the a tags is clickable.
		androidLink.setText(Messages.create_native_config_package_saved + "<a>" + Messages.create_native_config_moreinfo + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
		androidLink.setLayoutData(linkGridData);

		Group iosGroup = new Group(cocosAdvancedContainer, SWT.NONE);
		iosGroup.setText(Messages.runtime_config_bundle_ios);
		iosGroup.setLayout(new GridLayout(2, false));
		iosGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		bundleIdentifierLabel = new Label(iosGroup, SWT.NONE);
		bundleIdentifierLabel.setEnabled(customProjectCheckbox.getSelection());
		bundleIdentifierLabel.setText(Messages.runtime_config_bundle_identifier);
		bundleIdentifierText = new Text(iosGroup, SWT.BORDER);
		bundleIdentifierText.setEnabled(customProjectCheckbox.getSelection());
		bundleIdentifierText.setLayoutData(gd);
		// The default bundle identifier uses the same three-segment form as the package name.
		bundleIdentifierText.setText("org.cocos2dx." + projectPage.getProjectName()); //$NON-NLS-1$
		bundleIdentifierText.setToolTipText(Messages.runtime_config_bundle_identifier_tooltip);
		bundleIdentifierText.addFocusListener(this);
		iosLink = new Link(iosGroup, SWT.NONE);
		iosLink.setEnabled(customProjectCheckbox.getSelection());
		iosLink.setText(Messages.create_native_config_bid_saved + "<a>" + Messages.create_native_config_moreinfo + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
		iosLink.setLayoutData(linkGridData);

		// The iOS group is only shown for console version 0.7 and above
		final CocosProjectWizard wizard = (CocosProjectWizard) getWizard();
		// Hiding the group does not exempt the bundle field: validate still requires it to have
		// three non-empty segments.
		final boolean isCocos3 = wizard.getConsoleVersion() >= 0.7f;
		iosGroup.setVisible(isCocos3);

		// Records the starting values so the getters return them even if the user never edits the
		// fields.
		packageName = packageNameText.getText();
		bundleIdentifier = bundleIdentifierText.getText();

		// The order matters. addListeners selects a device, updateSizeFields needs a valid
		// selection index, and validate then checks the filled-in fields.
		addListeners();
		updateSizeFields();
		validate();
	}

	/**
	 * Shows the image registered for the orientation; any other value leaves the current image
	 * unchanged.
	 */
	void updatePreview(final Orientation v) {
		switch (v) {
			case LANDSCAPE: {
				final Image portrait_scope = ResourceManager.IMAGE.get(LANDSCAPE_ICON_PATH + "js"); //$NON-NLS-1$
				previewImageLabel.setImage(portrait_scope);
				break;
			}
			case PORTRAIT: {
				final Image portrait_scope = ResourceManager.IMAGE.get(PORTRAIT_ICON_PATH + "js"); //$NON-NLS-1$
				previewImageLabel.setImage(portrait_scope);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Requires a device to be selected, since an index of -1 would make getItem fail. For a
	 * simulator it copies the size and disables the fields; for Custom it clears and enables them.
	 * Each setText fires the width and height listeners, which revalidate.
	 */
	final void updateSizeFields() {
		final String selected = deviceCombo.getItem(deviceCombo.getSelectionIndex());
		final boolean selectedCustom = selected.equals(CUSTOM_ITEM);
		if (!selectedCustom) {
			final Simulator s = (Simulator) getSimulatorMap().get(deviceCombo.getText());
			heightText.setText(String.valueOf(s.getHeight()));
			widthText.setText(String.valueOf(s.getWidth()));
		} else {
			heightText.setText(""); //$NON-NLS-1$
			widthText.setText(""); //$NON-NLS-1$
		}
		heightText.setEnabled(selectedCustom);
		widthText.setEnabled(selectedCustom);
		heightLabel.setEnabled(selectedCustom);
		widthLabel.setEnabled(selectedCustom);
	}

	/**
	 * Attaches every listener. Combo.select does not fire selection events, so after choosing the
	 * starting device here, createControl must call updateSizeFields itself.
	 */
	private void addListeners() {
		customProjectCheckbox.addSelectionListener(new CustomToggleListener(this));
		orientationCombo.addSelectionListener(new OrientationListener(this));
		bundleIdentifierText.addModifyListener(new BundleIdentifierListener(this));
		packageNameText.addModifyListener(new PackageNameListener(this));
		projectNameText.addModifyListener(new ValidateTextListener(this));
		widthText.addModifyListener(new WidthTextListener(this));
		heightText.addModifyListener(new HeightModifyListener(this));
		deviceCombo.addSelectionListener(new DeviceSelectionListener(this));

		// Picks the simulator sized 960 by 640; if none exists, "" matches no item and index 0 is
		// selected.
		selectDevice(findDeviceTitle(960, 640));

		iosLink.addSelectionListener(new IosLinkListener(this));
		androidLink.addSelectionListener(new AndroidLinkListener(this));
	}

	/**
	 * Returns the default project name from the first page in the wizard
	 *
	 * @return Default project name.
	 */
	private String getProjectName() {
		// Casts the previous wizard page; it must be a ProjectCreatePage.
		return ((ProjectCreatePage) getPreviousPage()).getProjectName();
	}

	/**
	 * Writes the page values into the config's init_cfg and returns false after showing an error.
	 * The name is checked before anything is written. A bad custom size fails only after the name
	 * and orientation have been stored.
	 */
	private boolean applyConfig(final RuntimeConfig config) {
		final String name = projectNameText.getText();
		if (!CharacterUtil.instance.isCocosProjectFormat(name)) {
			setErrorText(Messages.runtime_config_validate_project_name);
			return false;
		}
		config.getInit_cfg().setName(projectNameText.getText());
		// Index 0 is landscape, so selecting it stores isLandscape as true.
		config.getInit_cfg().setIsLandscape(orientationCombo.getSelectionIndex() == 0);

		// For a simulator, the size comes from the simulator map, not from the text fields.
		if (!deviceCombo.getText().equals(CUSTOM_ITEM)) {
			final Simulator s = (Simulator) getSimulatorMap().get(deviceCombo.getText());
			config.getInit_cfg().setWidth(s.getWidth());
			config.getInit_cfg().setHeight(s.getHeight());
		} else {
			if (!CharacterUtil.instance.isPositiveNumber(widthText.getText()) || !CharacterUtil.instance.isPositiveNumber(heightText.getText())) {
				setErrorText(Messages.runtime_config_validate_size);
				return false;
			}
			config.getInit_cfg().setWidth(CharacterUtil.instance.getNumber(widthText.getText()));
			config.getInit_cfg().setHeight(CharacterUtil.instance.getNumber(heightText.getText()));
		}
		return true;
	}

	/**
	 * Without a config it shows a message, disables the settings area and goes on to the package
	 * and bundle checks. With a config, a failed applyConfig stops here. The first failing check
	 * sets the error and returns.
	 */
	final void validate() {
		final RuntimeConfig config = getConfig();
		if (config == null) {
			setMessage(Messages.runtime_config_validate_framework_js);
			setEnabledRecursively(settingsComposite, false);
		} else {
			if (!applyConfig(config)) {
				return;
			}
		}

		String actualPackage = packageNameText.getText();
		String actualBundle = bundleIdentifierText.getText();

		// Java's split drops trailing empty strings, so "a.b.c." yields three parts; the
		// trailing-dot check below catches that case.
		String[] array = actualPackage.split("\\."); //$NON-NLS-1$
		if (array.length < 3) {
			setErrorText(Messages.runtime_config_validate_package);
			return;
		}

		// lastIndexOf plus one equals the length only when the text ends with a dot: "a.b.c." has
		// length 6 and its last dot at 5, so 6 equals 6 and it is rejected.
		int minlength = actualPackage.lastIndexOf(DOT) + 1;
		if (actualPackage.length() == minlength) {
			setErrorText(Messages.runtime_config_validate_package);
			return;
		}

		// Rejects empty inner or leading segments, as in "a..b.c" or ".a.b", and segments made of
		// a single space.
		for (String name : array) {
			if (name.length() == 0 || name.equals(" ") || name == null) { //$NON-NLS-1$
				setErrorText(Messages.runtime_config_validate_package);
				return;
			}
		}

		// The bundle identifier goes through the same three checks as the package name, but
		// reports the bundle message.
		array = actualBundle.split("\\."); //$NON-NLS-1$
		if (array.length < 3) {
			setErrorText(Messages.runtime_config_validate_bundle);
			return;
		}

		minlength = actualBundle.lastIndexOf(DOT) + 1;
		if (actualBundle.length() == minlength) {
			setErrorText(Messages.runtime_config_validate_bundle);
			return;
		}

		for (String name : array) {
			if (name.length() == 0 || name.equals(" ") || name == null) { //$NON-NLS-1$
				setErrorText(Messages.runtime_config_validate_bundle);
				return;
			}
		}

		// All checks passed, so the error is cleared and the page is marked complete.
		setErrorText(null);
	}

	/**
	 * A non-null text shows the error and marks the page incomplete; null clears the error and
	 * marks it complete.
	 */
	private void setErrorText(final String errorText) {
		this.setErrorMessage(errorText);
		this.setPageComplete(errorText == null);
	}

	/**
	 * Returns the field, which is null until createControl has run, unlike getBundleIdentifier,
	 * which substitutes "".
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns "" until createControl has stored the starting text.
	 */
	public String getBundleIdentifier() {
		if (bundleIdentifier == null) {
			return ""; //$NON-NLS-1$
		} else {
			return bundleIdentifier;
		}
	}

	/**
	 * Setting the text fires ValidateTextListener, so the page revalidates.
	 */
	public void setTitleName(final String name) {
		projectNameText.setText(name);
	}

	/**
	 * Replaces only the last segment: "org.cocos2dx.Old" with "New" gives "org.cocos2dx.New"; text
	 * with no dot is replaced entirely.
	 */
	public void setPackageName(final String name) {
		final String package_name = packageNameText.getText();
		final int offset = package_name.lastIndexOf(DOT);
		String package_string = ""; //$NON-NLS-1$
		if (offset >= 0) {
			package_string = package_name.substring(0, offset + 1) + name;
		} else {
			package_string = name;
		}
		packageNameText.setText(package_string);
	}

	/**
	 * Works like setPackageName. The setText fires BundleIdentifierListener, which updates
	 * bundleIdentifier and revalidates.
	 */
	public void setBundleIdentifier(final String name) {
		final String bundle_identifier = bundleIdentifierText.getText();
		final int offset = bundle_identifier.lastIndexOf(DOT);
		String bundle_string = ""; //$NON-NLS-1$
		if (offset >= 0) {
			bundle_string = bundle_identifier.substring(0, offset + 1) + name;
		} else {
			bundle_string = name;
		}
		bundleIdentifierText.setText(bundle_string);
	}

	/**
	 * Reflects the checkbox as last recorded by createControl or CustomToggleListener.
	 */
	public boolean checkCustomRuntime() {
		return customRuntime;
	}

	@Override
	public void focusGained(final FocusEvent e) {
	}

	@Override
	public void focusLost(final FocusEvent e) {
	}

	/**
	 * Hands the message string to the desktop's associated program through SWT Program.launch.
	 */
	final void openIosLink() {
		Program.launch(Messages.create_native_config_ios_link);
	}

	final void openAndroidLink() {
		Program.launch(Messages.create_native_config_android_link);
	}
}
