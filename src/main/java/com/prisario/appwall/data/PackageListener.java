package com.prisario.appwall.data;

/**
 * onChanged means any package may have changed and every gift needs a recheck.
 */
public abstract interface PackageListener {

	/**
	 * 应用被安装或卸载
	 * 
	 * @param packageName 包名
	 * @param isInstall 是否为安装
	 */
	public void onPackageChanged(String packageName, boolean isInstall);

	public void onChanged();
}
