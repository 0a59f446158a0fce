/*
 * Stand-in for the user texts of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.mivinex.common.messages.messages";

	public static String add_native_project_job_name;
	public static String add_native_title;
	public static String android_package_name;
	public static String build_android_runtime;
	public static String build_ios_device_runtime;
	public static String build_ios_simulator_runtime;
	public static String build_mac_runtime;
	public static String build_project_runtimes_wizard_title;
	public static String build_runtime_desc;
	public static String build_runtime_select_platform;
	public static String build_runtime_title;
	public static String build_win32_runtime;
	public static String console_name;
	public static String create_native_config_android_link;
	public static String create_native_config_bid_saved;
	public static String create_native_config_ios_link;
	public static String create_native_config_moreinfo;
	public static String create_native_config_package_saved;
	public static String create_project_default_js_name;
	public static String create_project_js_description;
	public static String create_project_project_location;
	public static String create_project_project_location_tip;
	public static String create_project_project_name;
	public static String create_project_project_name_tip;
	public static String create_project_project_workspace;
	public static String create_project_project_workspace_tip;
	public static String create_project_title;
	public static String create_project_validate_project_name_none;
	public static String create_project_validate_project_path_ascii;
	public static String create_project_validate_project_path_none;
	public static String create_project_validate_project_project_name_exists;
	public static String create_project_validate_project_valid_name;
	public static String create_project_validate_project_valid_path;
	public static String create_project_validate_project_workspace_exists;
	public static String create_project_validate_res_location_not_exist;
	public static String create_project_validate_res_location_null;
	public static String create_project_validate_res_select;
	public static String dialog_title;
	public static String group_android;
	public static String group_ios;
	public static String invalid_anroid_path;
	public static String ios_bundle_identifier;
	public static String label_android_sdk_version;
	public static String preference_ant_path;
	public static String preference_jdk_path;
	public static String preference_js_engine_path;
	public static String preference_ndk_path;
	public static String preference_sdk_path;
	public static String publish_ios_config_certificates;
	public static String publish_ios_config_targets;
	public static String publish_ios_validate_targets;
	public static String publish_ios_validate_xcode_version;
	public static String python_warning_content;
	public static String python_warning_desc;
	public static String python_warning_title;
	public static String runtime_config_bundle_android;
	public static String runtime_config_bundle_identifier;
	public static String runtime_config_bundle_identifier_tooltip;
	public static String runtime_config_bundle_ios;
	public static String runtime_config_bundle_package;
	public static String runtime_config_bundle_package_tooltip;
	public static String runtime_config_custom_project;
	public static String runtime_config_custom_project_tip;
	public static String runtime_config_custom_runtime_tip;
	public static String runtime_config_device;
	public static String runtime_config_height;
	public static String runtime_config_orientation;
	public static String runtime_config_orientation_landscape;
	public static String runtime_config_orientation_portrait;
	public static String runtime_config_project;
	public static String runtime_config_settings;
	public static String runtime_config_size;
	public static String runtime_config_title;
	public static String runtime_config_validate_android_sdk_platforms;
	public static String runtime_config_validate_android_sdk_platforms_none;
	public static String runtime_config_validate_bundle;
	public static String runtime_config_validate_certificates;
	public static String runtime_config_validate_framework_js;
	public static String runtime_config_validate_package;
	public static String runtime_config_validate_project_name;
	public static String runtime_config_validate_size;
	public static String runtime_config_width;
	public static String setting_ant_path_tip;
	public static String setting_jdk_path_tip;
	public static String setting_ndk_path_space;
	public static String setting_ndk_path_tip;
	public static String setting_sdk_path_tip;
	public static String warning_android;
	public static String warning_page_check_jspath;
	public static String warning_page_content;
	public static String warning_page_desc;
	public static String warning_page_set_jspath;
	public static String warning_page_set_link;
	public static String warning_page_title;
	public static String welcome_page_check_cocosconsole;
	public static String welcome_page_content;
	public static String welcome_page_desc;
	public static String welcome_page_open_preference;
	public static String welcome_page_set_jspath;
	public static String welcome_page_title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
