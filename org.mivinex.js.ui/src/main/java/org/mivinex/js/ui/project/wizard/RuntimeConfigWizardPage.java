/*
 * Wizard page where the user sets runtime options: orientation, screen size (a preset from the
 * config's simulator list or a custom width and height), project title, and an Android package
 * name and iOS bundle identifier. createControl builds the widgets and wires one small listener
 * class per widget; each listener writes the package-private fields it shares with the page and
 * calls validate. validate copies the form into the lazily created RuntimeConfig and checks both
 * identifiers, marking the page complete only when every check passes. Each time the page is
 * shown, setVisible restores either defaults or a config given through setOldRuntimeConfig.
 */
package org.mivinex.js.ui.project.wizard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.mivinex.common.CommonPlugin;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.manager.ResourceManager;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.model.RuntimeConfig;
import org.mivinex.common.model.Simulator;
import org.mivinex.common.utils.CharacterUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Registers itself as focus listener on the two identifier fields; both callbacks do nothing.
 */
public class RuntimeConfigWizardPage extends WizardPage implements
		FocusListener {
	private final static char PACKAGE_SEPARATOR = '.';
	private static final String LANDSCAPE_ICON = "icons/phone_landscope.png";
	private static final String PORTRAIT_ICON = "icons/phone_portrait.png";
	private static final String INFO_ICON = "icons/info_obj.gif";
	/**
	 * Extra last item of the device combo; choosing it enables manual width and height entry
	 * instead of a preset.
	 */
	private final String customLabel = "Custom...";
	// bundle identifier
	Text bundleIdText, packageText;
	/**
	 * Last text seen in packageText and bundleIdText, copied by their modify listeners and at the
	 * end of createControl; the getters return these fields, not the widget text.
	 */
	String packageName, bundleId;
	Label bundleIdLabel, packageLabel;

	Button customProjectCheckbox;
	/**
	 * Starts false in createControl and is then kept in step with the checkbox by
	 * CustomCheckListener.
	 */
	boolean customRuntime;

	static {
		// Puts the three icons into the shared image registry once, when the class loads; each key
		// is the path plus "js", and every later lookup must use the same suffix.
		ResourceManager.IMAGE.put(LANDSCAPE_ICON + "js",
				CommonPlugin.getImageDescriptor(LANDSCAPE_ICON));
		ResourceManager.IMAGE.put(PORTRAIT_ICON + "js",
				CommonPlugin.getImageDescriptor(PORTRAIT_ICON));
		ResourceManager.IMAGE.put(INFO_ICON + "js",
				CommonPlugin.getImageDescriptor(INFO_ICON));
	}

	private Composite settingsContainer;
	private Text projectNameText;
	Label orientationImageLabel;
	private Combo deviceCombo;
	Combo orientationCombo;
	private Text heightText;
	private Text widthText;
	private Label heightLabel;
	private Label widthLabel;
	
	// links
	Link iosLink;
	Link androidLink;

	/**
	 * Created on the first getConfig call and reused; validate writes the form values into it.
	 */
	private RuntimeConfig config;
	/**
	 * Config restored when the page is shown; while null, restoreOldConfig falls back to defaults.
	 */
	private RuntimeConfig oldConfig;

	public RuntimeConfigWizardPage() {
		super("Runtime");
		setTitle(Messages.runtime_config_title);
	}

	/**
	 * Creates the config from the JS config path on first call and sets its three forward ports to
	 * fixed values; every later call returns that same instance, so all callers share it.
	 */
	public RuntimeConfig getConfig() {
		if (config == null) {
			config = new RuntimeConfig(PathManager.instance.getJSConfigPath());
			config.setForwardConsolePort(10088);
			config.setForwardDebugPort(10086);
			config.setForwardUploadPort(10090);
		}

		return config;
	}

	/**
	 * Indexes the config's simulators by title; if two simulators share a title, the later one in
	 * the list replaces the earlier, since put overwrites.
	 */
	private Map<String, Simulator> getSimulatorsByTitle() {
		Map<String, Simulator> simulatorsByTitle = new HashMap<String, Simulator>();
		RuntimeConfig c = getConfig();
		if (c == null) {
			return simulatorsByTitle;
		}
		for (Simulator size : c.getSimulator_screen_size()) {
			simulatorsByTitle.put(size.getTitle(), size);
		}
		return simulatorsByTitle;
	}

	/**
	 * Scans for a simulator with exactly this width and height and returns its title, or an empty
	 * string when none matches; with several matches, the one the hash map yields first wins.
	 */
	private String findSimulatorTitle(int width, int height) {
		String simulatorTitle = "";

		for (Simulator simulator : getSimulatorsByTitle().values()) {
			if (simulator.getHeight() == height
					&& simulator.getWidth() == width) {
				simulatorTitle = simulator.getTitle();
				break;
			}

		}

		return simulatorTitle;
	}

	/**
	 * Selects the combo item equal to title and falls back to index 0 when absent, so an empty
	 * title from findSimulatorTitle selects the first sorted preset.
	 */
	private void selectDevice(String title) {
		String items[] = deviceCombo.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(title)) {
				deviceCombo.select(i);
				return;
			}
		}

		deviceCombo.select(0);
	}

	/**
	 * Walks the control tree depth-first so that disabling a container disables every descendant
	 * too; a null control is ignored.
	 */
	private void setEnabledRecursive(Control c, boolean enabled) {
		if (c == null) {
			return;
		}

		c.setEnabled(enabled);
		if (c instanceof Composite) {
			Composite composite = (Composite) c;
			for (Control child : composite.getChildren()) {
				setEnabledRecursive(child, enabled);
			}
		}

	}

	/**
	 * Builds the settings area (orientation, title, device and size) and then the custom
	 * identifier area. At the end, the cached identifiers are seeded, listeners are attached and
	 * the default device is chosen; because Combo.select fires no event, updateSizeFields is
	 * called by hand, and validate runs last to set the first error state and completeness.
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Used only as the packageText layout data further down.
		GridData gdIdText = new GridData(GridData.FILL_HORIZONTAL);
		container.setLayout(new GridLayout(1, false));
		setControl(container);

		settingsContainer = new Composite(container, SWT.NONE);
		settingsContainer.setLayout(new GridLayout(4, false));
		// Grabs vertical space only; the width hint of 300 sets its preferred width.
		GridData settingsLD = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);
		settingsLD.widthHint = 300;
		settingsContainer.setLayoutData(settingsLD);

		Label orientationLabel = new Label(settingsContainer, SWT.NONE);
		orientationLabel.setLayoutData(new GridData(SWT.NONE, SWT.FILL,
				false, false, 1, 1));
		orientationLabel.setText("  "
				+ Messages.runtime_config_orientation + "  ");

		orientationCombo = new Combo(settingsContainer, SWT.READ_ONLY | SWT.DROP_DOWN);
		orientationCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				false, false, 1, 1));
		orientationCombo.setItems(new String[] {
				Messages.runtime_config_orientation_landscape,
				Messages.runtime_config_orientation_portrait });
		// Index 0 is landscape, matching the LANDSCAPE image set just below and the index-0 test
		// in applyConfig.
		orientationCombo.select(0);

		orientationImageLabel = new Label(settingsContainer, NONE);
		orientationImageLabel.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, false, false, 1, 1));
		updateOrientationImage(Orientation.LANDSCAPE);

		// Image-only info label whose text lives in its tooltip.
		Label tip = new Label(settingsContainer, SWT.WRAP);
		tip.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false, 1, 1));
		tip.setToolTipText(Messages.runtime_config_custom_runtime_tip);
		Image img = ResourceManager.IMAGE.get(INFO_ICON
				+ "js");
		tip.setImage(img);

		Group sizeGroup = new Group(settingsContainer, SWT.NONE);
		sizeGroup.setLayout(new GridLayout(2, false));
		sizeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 4, 1));
		sizeGroup.setText(Messages.runtime_config_settings);

		// project name line
		Label projectNameLabel = new Label(sizeGroup, SWT.NONE);
		projectNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				false, false, 1, 1));
		projectNameLabel.setText("  " + Messages.runtime_config_project
				+ "  ");

		projectNameText = new Text(sizeGroup, SWT.BORDER);
		projectNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, false, 1, 1));
		// Requires the previous page to already be a ProjectDetailsPage, as getProjectName casts
		// it.
		projectNameText.setText(getProjectName());

		// size group with two rows
		Group deviceGroup = new Group(sizeGroup, SWT.NONE);
		deviceGroup.setLayout(new GridLayout(5, false));
		deviceGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 2, 1));
		deviceGroup.setText(Messages.runtime_config_size);
		
		// device row
		Label deviceLabel = new Label(deviceGroup, SWT.NONE);
		deviceLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 1, 1));
		deviceLabel.setText(Messages.runtime_config_device);
		deviceCombo = new Combo(deviceGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
		deviceCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));
		
		// Preset titles are sorted alphabetically and Custom... is appended after them, so it is
		// always the last item, which restoreOldConfig relies on.
		Set<String> set = getSimulatorsByTitle().keySet();
		String[] options = set.toArray(new String[set.size()]);
		Arrays.sort(options);
		deviceCombo.setItems(options);
		deviceCombo.add(customLabel);
		
		// Filler cell that moves the width and height row one column to the right in the group's
		// five-column grid.
		new Label(deviceGroup, SWT.NONE);

		widthLabel = new Label(deviceGroup, SWT.NONE);
		widthLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 1, 1));
		widthLabel.setText(Messages.runtime_config_width + "  ");

		// width and height row
		widthText = new Text(deviceGroup, SWT.BORDER);
		widthText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false, 1, 1));
		// 960 by 640 is the starting size; addListeners then selects the preset with these
		// dimensions, or the first item if none matches.
		widthText.setText("960");

		heightLabel = new Label(deviceGroup, SWT.NONE);
		heightLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 1, 1));
		heightLabel.setText(Messages.runtime_config_height + "  ");

		heightText = new Text(deviceGroup, SWT.BORDER);
		heightText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false, 1, 1));
		heightText.setText("640");

		Composite customProjectContainer = new Composite(container, SWT.NONE);
		customProjectContainer.setLayout(new GridLayout(2, false));
		customProjectContainer.setLayoutData(new GridData(GridData.FILL_BOTH));

		// custom project checkbox
		customProjectCheckbox = new Button(customProjectContainer,
				SWT.CHECK);
		customProjectCheckbox
				.setText(Messages.runtime_config_custom_project);
		customProjectCheckbox
				.setToolTipText(Messages.runtime_config_custom_project_tip);
		customProjectCheckbox.setSelection(false);
		// Starts unchecked, so every identifier widget below is created disabled.
		customRuntime = customProjectCheckbox.getSelection();

		Label customProjectToolTip = new Label(customProjectContainer, SWT.NONE);
		customProjectToolTip.setLayoutData(new GridData(SWT.LEFT, SWT.FILL,
					false, false, 1, 1));
		customProjectToolTip
					.setToolTipText(Messages.runtime_config_custom_project_tip);
		customProjectToolTip.setImage(img);

		GridData groupsGD = new GridData(SWT.FILL, SWT.FILL, false,
				false, 2, 1);
		// Bundle identifier
		ProjectDetailsPage page = (ProjectDetailsPage) getPreviousPage();
		// group for android
		Group androidIdGroup = new Group(customProjectContainer, SWT.NONE);
		androidIdGroup.setText(Messages.runtime_config_bundle_android);
		androidIdGroup.setLayout(new GridLayout(2, false));
		androidIdGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		
		packageLabel = new Label(androidIdGroup, SWT.NONE);
		packageLabel.setEnabled(customProjectCheckbox.getSelection());
		packageLabel.setText(Messages.runtime_config_bundle_package + "  :");

		packageText = new Text(androidIdGroup, SWT.BORDER);
		packageText.setEnabled(customProjectCheckbox.getSelection());
		packageText.setLayoutData(gdIdText);
		// Both identifiers start as a fixed two-segment prefix plus the project name, e.g. name
		// Demo gives three segments ending in .Demo, which meets validate's three-segment minimum
		// when the name itself has no dots.
		packageText.setText("org.cocos2dx." + page.getProjectName());
		packageText.setToolTipText(Messages.runtime_config_bundle_package_tooltip);
		packageText.addFocusListener(this);
		
		androidLink = new Link(androidIdGroup, 0);
		androidLink.setEnabled(customProjectCheckbox.getSelection());
		// The <a> tags mark the clickable part of the Link text; clicks go to AndroidLinkListener.
		androidLink.setText(Messages.create_native_config_package_saved
				+ "<a>"
				+ Messages.create_native_config_moreinfo
				+ "</a>");
		androidLink.setLayoutData(groupsGD);
		
		// group for ios
		Group iosIdGroup = new Group(customProjectContainer, SWT.NONE);
		iosIdGroup.setText(Messages.runtime_config_bundle_ios);
		iosIdGroup.setLayout(new GridLayout(2, false));
		iosIdGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		
		bundleIdLabel = new Label(iosIdGroup, SWT.NONE);
		bundleIdLabel.setEnabled(customProjectCheckbox.getSelection());
		bundleIdLabel.setText(Messages.runtime_config_bundle_identifier);

		bundleIdText = new Text(iosIdGroup, SWT.BORDER);
		bundleIdText.setEnabled(customProjectCheckbox.getSelection());
		bundleIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bundleIdText.setText("org.cocos2dx." + page.getProjectName());
		bundleIdText
				.setToolTipText(Messages.runtime_config_bundle_identifier_tooltip);
		bundleIdText.addFocusListener(this);

		// link for ios
		iosLink = new Link(iosIdGroup, 0);
		iosLink.setEnabled(customProjectCheckbox.getSelection());
		iosLink.setText(Messages.create_native_config_bid_saved
				+ "<a>"
				+ Messages.create_native_config_moreinfo
				+ "</a>");
		iosLink.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

		// the ios group is only shown for console version 0.7 or above
		boolean isVisible = ((CocosProjectWizard)getWizard()).getConsoleVersion() >= 0.7F;
		iosIdGroup.setVisible(isVisible);

		// Seeds the cached identifiers here, because the modify listeners that keep them current
		// are added only afterwards.
		packageName = packageText.getText();
		bundleId = bundleIdText.getText();
		
		addListeners();
		updateSizeFields();
		validate();
	}

	/**
	 * Both images come from the registry filled in the static block, looked up under the icon path
	 * plus "js".
	 */
	void updateOrientationImage(Orientation orientation) {
		switch (orientation) {
		case LANDSCAPE:
			Image landscapeImage = ResourceManager.IMAGE.get(LANDSCAPE_ICON
					+ "js");
			orientationImageLabel.setImage(landscapeImage);
			break;
		case PORTRAIT:
			Image portraitImage = ResourceManager.IMAGE.get(PORTRAIT_ICON
					+ "js");
			orientationImageLabel.setImage(portraitImage);
			break;
		default:
			break;
		}
	}

	/**
	 * Enables the size fields only for Custom...; for a preset it copies that simulator's size
	 * into them, e.g. a 1136 by 640 preset sets width 1136 and height 640, while Custom... clears
	 * both, so validation fails until numbers are typed. Each setText fires the width and height
	 * modify listeners, so validate runs as a side effect. An item must be selected, because
	 * getItem is called with the selection index.
	 */
	final void updateSizeFields() {
		boolean enable = deviceCombo.getItem(deviceCombo.getSelectionIndex())
				.equals(customLabel);
		if (!enable) {
			Simulator size = getSimulatorsByTitle()
					.get(deviceCombo.getText());
			heightText.setText(String.valueOf(size.getHeight()));
			widthText.setText(String.valueOf(size.getWidth()));
		} else {
			heightText.setText("");
			widthText.setText("");
		}

		heightText.setEnabled(enable);
		widthText.setEnabled(enable);
		heightLabel.setEnabled(enable);
		widthLabel.setEnabled(enable);
	}

	/**
	 * Attaching the listeners before selectDevice does not trigger them, because Combo.select
	 * sends no selection event; createControl then calls updateSizeFields itself.
	 */
	private void addListeners() {
		customProjectCheckbox.addSelectionListener(new CustomCheckListener(this));
		orientationCombo.addSelectionListener(new OrientationListener(this));
		bundleIdText.addModifyListener(new BundleIdListener(this));
		packageText.addModifyListener(new PackageNameListener(this));
		projectNameText.addModifyListener(new ProjectTitleListener(this));
		widthText.addModifyListener(new WidthListener(this));
		heightText.addModifyListener(new HeightListener(this));
		deviceCombo.addSelectionListener(new DeviceListener(this));
		selectDevice(findSimulatorTitle(960, 640));
		iosLink.addSelectionListener(new IosLinkListener(this));
		androidLink.addSelectionListener(new AndroidLinkListener(this));
	}

	/**
	 * Reads the title from the preceding page, which must be a ProjectDetailsPage for the cast to
	 * succeed.
	 */
	private String getProjectName() {
		ProjectDetailsPage page = (ProjectDetailsPage) getPreviousPage();
		return page.getProjectName();
	}

	/**
	 * Copies the form into c and stops at the first invalid field, setting an error and returning
	 * false; on success validate still has to check the identifiers. Landscape means combo index
	 * 0. For a preset, the size comes from the simulator, not the text fields; for Custom... both
	 * fields must be positive numbers, e.g. width "1024" with an empty height fails on the height.
	 */
	private boolean applyConfig(RuntimeConfig c) {
		
		final String title = projectNameText.getText();
		if (!CharacterUtil.instance.isCocosProjectTitleFormat(title)) {
			setValidationError(Messages.runtime_config_validate_project_name);
			return false;
		}
		
		// The title is format-checked as typed but stored trimmed.
		c.setName(projectNameText.getText().trim());
		c.setIsLandscape(orientationCombo.getSelectionIndex() == 0);
		if (!deviceCombo.getText().equals(customLabel)) {
			Simulator simulator = getSimulatorsByTitle().get(deviceCombo.getText());
			c.setWidth(simulator.getWidth());
			c.setHeight(simulator.getHeight());
		} else {
			if (!CharacterUtil.instance.isPositiveNumber(widthText.getText()) || 
					!CharacterUtil.instance.isPositiveNumber(heightText.getText())) {
				setValidationError(Messages.runtime_config_validate_size);
				return false;
			}
			
			c.setWidth(CharacterUtil.instance.getNumber(widthText.getText()));
			c.setHeight(CharacterUtil.instance.getNumber(heightText.getText()));
		}
		
		return true;
	}
	
	/**
	 * Runs after every field change. It first applies the form to the config, then requires the
	 * package name and the bundle id each to split on dots into at least three segments, none
	 * empty or a single space, with no dot at the end. The first failure sets its error and leaves
	 * the page incomplete; only a full pass clears the error. For example "com.example" fails the
	 * count and "a..b.c" fails the segment loop.
	 */
	final void validate() {
		RuntimeConfig c = getConfig();
		if (c == null) {
			setMessage(Messages.runtime_config_validate_framework_js, IMessageProvider.WARNING);
			setEnabledRecursive(settingsContainer, false);
		} else {
			if (!applyConfig(c)) {
				return;
			}
		}
		
		String packageText = this.packageText.getText();
		String bundleidText = this.bundleIdText.getText();
		String packages[] = packageText.split("\\."); 
		if (packages.length < 3) {
			setValidationError(Messages.runtime_config_validate_package);
			return;
		}  
		// if the end char is "." it also needs to show errors
		int lastPckSepIndex = packageText.lastIndexOf(".") + 1;
		if (packageText.length() == lastPckSepIndex) {
			setValidationError(Messages.runtime_config_validate_package);
			return;
		}
		// Catches empty segments from a leading or doubled dot, e.g. ".a.b" or "a..b", and a
		// segment of exactly one space; other whitespace passes.
		for (String pckTxt : packages) {
			if (pckTxt.length() == 0 || pckTxt.equals(" ") ||  pckTxt == null) {
				setValidationError(Messages.runtime_config_validate_package);
				return;
			}
		}  

		// The bundle id goes through the same three checks, with its own error message, and is
		// reached only once the package name passes.
		String bundles[] = bundleidText.split("\\."); 
		
		if (bundles.length < 3) {
			setValidationError(Messages.runtime_config_validate_bundle);
			return;
		}  
		// if the end char is "." it also needs to show errors
		int lastBdlIdSepIndex = bundleidText.lastIndexOf(".") + 1;
		if (bundleidText.length() == lastBdlIdSepIndex) {
			setValidationError(Messages.runtime_config_validate_bundle);
			return;
		}
		for (String bl : bundles) {
			if (bl.length() == 0 || bl.equals(" ") || bl == null) {
				setValidationError(Messages.runtime_config_validate_bundle);
				return;
			}
		}  
		
		setValidationError(null);
	}

	/**
	 * Ties the error text to completeness: null clears the message and marks the page complete,
	 * and any other message marks it incomplete.
	 */
	private void setValidationError(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}
	
	/**
	 * Returns the cached text, which is null until createControl runs.
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Unlike getPackageName, maps an unset value to an empty string.
	 */
	public String getBundleIdentifier() {
		return bundleId == null ? "" : bundleId;
	}

	/**
	 * Setting the text fires ProjectTitleListener, so the page revalidates.
	 */
	public void setTitleName(String name) {
		projectNameText.setText(name);
	}
	
	
	/**
	 * Replaces only the text after the last dot and keeps the prefix: "a.b.old" with name "new"
	 * becomes "a.b.new", and text with no dot is replaced whole. The modify listener then updates
	 * packageName and revalidates.
	 */
	public void setPackageName(String name) {

		String newPackageText = packageText.getText();
		String packageName = name;
		String newName = null;
		int end = newPackageText.lastIndexOf(PACKAGE_SEPARATOR);
		if (end >= 0) {
			String firstPart = newPackageText.substring(0, end + 1); // 加1是为了把点也要加进去
			newName = firstPart + packageName;
		} else {
			newName = packageName;
		}
		packageText.setText(newName);
		
	}

	/**
	 * Same last-segment replacement as setPackageName, applied to the bundle id field and its
	 * listener.
	 */
	public void setBundleIdentifier(String name) {
		
		String newBundleidText = bundleIdText.getText();
		String newName = null;
		int end = newBundleidText.lastIndexOf(PACKAGE_SEPARATOR);
		if (end >= 0) {
			String firstPart = newBundleidText.substring(0, end + 1); // 加1是为了把点也要加进去
			newName = firstPart + name;
		} else {
			newName = name;
		}
		bundleIdText.setText(newName);
		
	}
	
	/**
	 * Restoring on every show means that returning to this page resets orientation, title and
	 * size, but not the identifiers.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			restoreOldConfig();
		}
	}

	/**
	 * select does not fire events, so notifyListeners runs the orientation and device listeners to
	 * update the image, the size fields and validation. Without oldConfig it restores landscape,
	 * the previous page's title and the 960 by 640 preset.
	 */
	private void restoreOldConfig() {
		if (oldConfig == null) {
			orientationCombo.select(0);
			orientationCombo.notifyListeners(SWT.Selection, new Event());
			projectNameText.setText(getProjectName());
			selectDevice(findSimulatorTitle(960, 640));
			deviceCombo.notifyListeners(SWT.Selection, new Event());
			return;
		}

		if (oldConfig.getIsLandscape()) {
			orientationCombo.select(0);
		} else {
			orientationCombo.select(1);
		}
		orientationCombo.notifyListeners(SWT.Selection, new Event());

		String name = oldConfig.getName();
		projectNameText.setText(name);
		
		int width = oldConfig.getWidth();
		int height = oldConfig.getHeight();
		String title = findSimulatorTitle(width, height);
		// An unknown size selects the last item, Custom..., whose fields the explicit width and
		// height below then fill.
		if ("".equals(title)) {
			deviceCombo.select(deviceCombo.getItemCount() - 1);
		} else {
			selectDevice(title);
		}
		deviceCombo.notifyListeners(SWT.Selection, new Event());
		// Must come after the notify call, because the device listener clears the fields for
		// Custom... and overwrites them for a preset.
		widthText.setText("" + width);
		heightText.setText("" + height);
	}

	/**
	 * Takes effect the next time the page becomes visible.
	 */
	public void setOldRuntimeConfig(RuntimeConfig config) {
		oldConfig = config;
	}

	/**
	 * True while the custom-project checkbox is checked.
	 */
	public boolean checkCustomRuntime() {
		return customRuntime;
	}

	@Override
	public void focusGained(FocusEvent e) {
		
	}

	@Override
	public void focusLost(FocusEvent e) {
		
	}
	
	/**
	 * Program.launch hands the link text from Messages to the platform's default handler.
	 */
	final void openIosLink() {
		Program.launch(Messages.create_native_config_ios_link);
	}
	
	final void openAndroidLink() {
		Program.launch(Messages.create_native_config_android_link);
	}

}
