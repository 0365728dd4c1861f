/*
 * Flags field and local variable declarations whose declared type, or a type nested in it, is
 * named exactly Map. Each visit method searches the declaration's subtree for class-or-interface
 * type nodes and reports the whole declaration once for each matching node. It then hands the node
 * back to the base visitor so the traversal continues.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class AvoidUsageOfMapRule extends AbstractJavaRule {
	/**
	 * Image of the last field type reported; the local-variable check leaves it unchanged.
	 */
	String strGl = null;

@Override
	
	public Object visit(ASTFieldDeclaration node, Object data) {
		List vdeclarations = new ArrayList();
		SimpleNode classNode = null;
		ASTClassOrInterfaceType varDecl = null;
		classNode = node;
		vdeclarations = classNode.findChildrenOfType(ASTClassOrInterfaceType.class);
		if (vdeclarations != null && vdeclarations.size() > 0) {
			for (Iterator it = vdeclarations.iterator(); it.hasNext();) {
				varDecl = (ASTClassOrInterfaceType) it.next();
				if (varDecl != null) {
					// The comparison is exact, so HashMap or SortedMap do not match, while
					// Map<String, Map<String, Integer>> holds two Map nodes and reports the same
					// declaration twice.
					if (varDecl.getImage()!=null &&varDecl.getImage().equals("Map")) {
						strGl=varDecl.getImage();
						addViolation(data, node);
					}
				}
			}
		}
		return super.visit(node, data);
	}
@Override

	public Object visit(ASTLocalVariableDeclaration node, Object data) {
		List localvariabledecl = new ArrayList();
		SimpleNode methNode = null;
		ASTClassOrInterfaceType varDecl = null;
		methNode = node;
		localvariabledecl = methNode.findChildrenOfType(ASTClassOrInterfaceType.class);
		if (localvariabledecl != null && localvariabledecl.size() > 0) {
			for (Iterator it = localvariabledecl.iterator(); it.hasNext();) {
				varDecl = (ASTClassOrInterfaceType) it.next();
				if (varDecl != null) {
					if (varDecl.getImage()!=null && varDecl.getImage().equals("Map")) {
						addViolation(data, node);
					}
				}
			}
		}
		return super.visit(node, data);
	}


}
