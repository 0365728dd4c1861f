/*
 * For classes whose simple name contains "DAO", "SessionBean" or "EntityBean", reports method
 * parameters whose type text contains "Http", "Servlet" or "javax.servlet.", reporting at most the
 * first such parameter of each method.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFormalParameter;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

public class DontCallServletsInDAOEJBRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		List forparams = new ArrayList();
		List mdecls = new ArrayList();
		ASTMethodDeclarator mdecl;
		// Case-sensitive: "OrderDAO" qualifies, "OrderDao" does not.
		if (node.getImage().contains("DAO") || node.getImage().contains("SessionBean") || node.getImage().contains("EntityBean")) {
			mdecls = node.findChildrenOfType(ASTMethodDeclarator.class);
			if (mdecls.size() > 0) {
				for (Iterator it3 = mdecls.iterator(); it3.hasNext();) {
					mdecl = (ASTMethodDeclarator) it3.next();
					forparams = mdecl.findChildrenOfType(ASTFormalParameter.class);
					if (forparams.size() > 0) {
						for (Iterator it = forparams.iterator(); it.hasNext();) {
							ASTFormalParameter fparam = (ASTFormalParameter) it.next();
							if (fparam != null && fparam.getTypeNode() != null && fparam.getTypeNode().getTypeImage() != null) {
								// For example HttpSession matches via "Http", and
								// javax.servlet.ServletRequest matches via both of the last two.
								if (fparam.getTypeNode().getTypeImage().contains("Http") || fparam.getTypeNode().getTypeImage().contains("Servlet")
										|| fparam.getTypeNode().getTypeImage().contains("javax.servlet.")) {
									this.addViolation(data, fparam);
									// Stops at the first servlet-typed parameter, so a method
									// taking both request and response gets one violation.
									break;
								}

							}
						}
					}
				}
			}
		}
		return super.visit(node, data);
	}
}
