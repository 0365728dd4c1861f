package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPackageDeclaration;

/**
 * Checks that package names follow the naming convention
 * and reports those that do not
 */
public class NamingConventionForPackageRule extends AbstractJavaRule {

	public NamingConventionForPackageRule()
	{

	}
	/**
	 * This method will validate the naming convention of Package.
	 * The package name shall be written in lowercase
	 * @param node
	 * @param data
	 * @return
	 */
	@Override
	public Object visit(ASTPackageDeclaration node, Object data) {

		List packNameList=new ArrayList();

		if(node!=null||!"".equals(node))
		{
			// The name image holds the whole dotted package name, so an uppercase letter in any
			// segment is reported: com.Valsavo.pmd is flagged, com.valsavo.pmd passes.
			packNameList=node.findChildrenOfType(ASTName.class);
			if(packNameList.size()>0)
			{
				Iterator it=packNameList.iterator();
				while(it.hasNext())
				{
					ASTName packName=(ASTName)it.next();
					String str=packName.getImage().toString();
					if(!str.equals(packName.getImage().toLowerCase())){
						addViolation(data, packName);
					}

				}
			}
		}

		return super.visit(node, data);
	}
}
