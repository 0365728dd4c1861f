/*
 * Reports a class whose name contains a marker word such as Session, Entity, DTO, Controller, Util
 * or DAO while its package lacks the matching segment. The compilation unit visit clears the
 * package state, the package visit records its name, node and data, and each class or interface
 * visit checks its own name against that package. Hits are reported at the package declaration, so
 * one file can give a report for each class it declares.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTCompilationUnit;
import net.sourceforge.pmd.ast.ASTPackageDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class UseFileNameAsPerthePackageStructures extends AbstractJavaRule {

	String package_name = null;

	String cls_name = null;

	/**
	 * The package node and data are kept so that a violation found in a class visit points at the
	 * package declaration. They are cleared at the start of each file, since one rule instance
	 * checks every file of its thread; a file without a package declaration is not checked.
	 */
	ASTPackageDeclaration nodeGlobal = null;

	Object dataGlobal = null;

	public Object visit(ASTCompilationUnit node, Object data) {
		package_name = null;
		nodeGlobal = null;
		return super.visit(node, data);
	}

	public Object visit(ASTPackageDeclaration nodeSuper, Object data) {
		nodeGlobal = nodeSuper;

		dataGlobal = data;

		// The package declaration's first child is its name node, whose image is the dotted
		// package name.
		SimpleNode n = (SimpleNode) nodeSuper.jjtGetChild(0);
		package_name = n.getImage();

		return super.visit(nodeSuper, data);
	}

	public Object visit(ASTClassOrInterfaceDeclaration node,
			Object data) {

		SimpleNode n = node;

		cls_name = n.getImage();

		if (package_name != null && chkPackNameWithClsName(package_name, cls_name)) {
			addViolation(dataGlobal, nodeGlobal);
		}

		return super.visit(node, data);
	}

	public boolean chkPackNameWithClsName(String package_name,
			String cls_name) {

		// Every branch sets the flag, and a false branch falls through to the next, so the result
		// is true when any one rule holds: CustomerSessionDTO in com.app.ejb.sls passes the
		// Session rule but is reported by the DTO rule.
		boolean flag = false;

		// All tests use case-sensitive contains, so com.app.utility counts as having .util, and
		// StringUtil there is not reported.
		if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !package_name.contains(".ejb.sls")
				&& (cls_name.contains("SessionBean")
						|| cls_name.contains("SessionHome")
						|| cls_name.contains("Session"))) {

			flag = true;

		} else if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !("EntityBeanValidation").equals(cls_name)
				&& !package_name.contains("ejb.bmp")
				&& (cls_name.contains("EntityBean")
						|| cls_name.contains("EntityHome")
						|| cls_name.contains("Entity"))) {

			flag = true;

		} else if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !package_name.contains(".dto")
				&& cls_name.contains("DTO")) {

			flag = true;

		} else if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !package_name.contains(".controller")
				&& cls_name.contains("Controller")) {

			flag = true;

		} else if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !package_name.contains(".util")
				&& cls_name.contains("Util")) {

			flag = true;

		} else if (!("UseFileNameAsPerthePackageStructures").equals(cls_name)
				&& !package_name.contains(".dao")
				&& cls_name.contains("DAO")) {

			flag = true;

		}

		return flag;

	}

}
