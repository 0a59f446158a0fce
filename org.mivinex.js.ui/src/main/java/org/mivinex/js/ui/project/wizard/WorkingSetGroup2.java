package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkingSet;

/**
 * Contract for a group of controls that offers working sets and reports which ones are selected.
 */
public interface WorkingSetGroup2
{
  /**
   * 创建控制    
   *@param composite
   *         组合       
   * Create the controls of the group.   
   */
  void createControl(Composite composite);

  /**
   * 在这个组返回选定的工作
   * @return 返回工作中心所选择的工作
   */
  IWorkingSet[] getSelectedWorkingSets();

  /**
   *  为工作区设置工作集组。
   *  @param configuredWorkingSets
   *           要设置的已配置工作集工作集
   */
  void setWorkingSets(IWorkingSet[] configuredWorkingSets);

}
