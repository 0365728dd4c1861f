/*
 * Reports instance fields of a class that names SessionBean or javax.ejb.SessionBean, compared
 * ignoring case, in its own implements list. Such a field is reported unless it is static, final,
 * or typed as javax.naming.InitialContext or javax.sql.DataSource; for example private String user
 * is reported, while private static final String NAME and private DataSource ds are not.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTImplementsList;

public class MaintainClntSpecVarAsGlobalInSBRule extends AbstractJavaRule {
	
	/**
	 * Reassigned just before each read, so no list from an earlier class's visit is used.
	 */
	List fiedecls = new ArrayList();

	/**
	 * This method is visitor method for each ASTClassOrInterfaceDeclaration
	 * node in AST.
	 */
	@Override
public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		List impllist = new ArrayList();
		List metdecl = new ArrayList();
		ASTFieldDeclaration mdec = null;
		List clsorintrtype = new ArrayList();
		// The search reaches nested types, whose implements lists and fields are left to their own
		// visits.
		impllist=node.findChildrenOfType(ASTImplementsList.class);
		if(impllist!=null && impllist.size()>0){
			Iterator implIt = impllist.iterator();
			while (implIt.hasNext()) {
				ASTImplementsList fdecl = (ASTImplementsList) implIt.next();
				if (fdecl.jjtGetParent() != node) {
					continue;
				}
				clsorintrtype=fdecl.findChildrenOfType(ASTClassOrInterfaceType.class);
				if(clsorintrtype!=null && clsorintrtype.size() > 0){
					Iterator typeIt=clsorintrtype.iterator();
					while(typeIt.hasNext()){
						ASTClassOrInterfaceType coritype=(ASTClassOrInterfaceType)typeIt.next();
						// This field search acts only as a guard, so a SessionBean class with no
						// fields reports nothing.
						metdecl=node.findChildrenOfType(ASTFieldDeclaration.class);
						if((metdecl!=null && metdecl.size()>0) && (coritype.getImage().equalsIgnoreCase("SessionBean")
						|| coritype.getImage().equalsIgnoreCase("javax.ejb.SessionBean"))){
							fiedecls=node.findChildrenOfType(ASTFieldDeclaration.class);
							if(fiedecls!=null && fiedecls.size() > 0){
								Iterator fieldIt=fiedecls.iterator();
								while(fieldIt.hasNext()){
									mdec=(ASTFieldDeclaration)fieldIt.next();
									// The parent check keeps fields of nested or anonymous classes
									// out, and a field with no type attached (getType() null) is
									// skipped rather than reported.
									if(mdec!=null && mdec.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node && mdec.getType()!=null && !(mdec.getType().getCanonicalName().equalsIgnoreCase("javax.naming.InitialContext"))
											&& !(mdec.getType().getCanonicalName().equalsIgnoreCase("javax.sql.DataSource")) && !mdec.isFinal() && !mdec.isStatic())
									{
									
											addViolation(data, mdec);
									}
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
