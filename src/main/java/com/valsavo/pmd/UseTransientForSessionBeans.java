/*
 * Reports non-transient fields of type Connection or DataSource in classes whose own name contains
 * SessionBean. The class visit tests the name and hands the class to checkFieldViolation, which
 * places a violation on each offending field declaration.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;

/**
	 * Class for Field variables in Session beans should be declared as transient.
	 */
	public class UseTransientForSessionBeans extends AbstractJavaRule{
		
		@SuppressWarnings("unchecked")
		@Override
		public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
			
			
			// The class's declared name is tested, not its implements list: a class named
			// AccountSessionBean qualifies.
			if(node != null && node.getImage() != null && node.getImage().contains("SessionBean")){
				this.checkFieldViolation(node, data);
			}
			
			return super.visit(node, data);

		}
		private void checkFieldViolation(ASTClassOrInterfaceDeclaration node, Object data) {
			List fielddecls;
			fielddecls = node
					.findChildrenOfType(ASTFieldDeclaration.class);
			
			
			if (fielddecls.size() > 0) {
				Iterator it2 = fielddecls.iterator();
				while (it2.hasNext()) {
					ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it2.next();
					
					  // Transient fields are passed over; the type's canonical name is compared,
					  // ignoring case, against Connection and DataSource, simple or qualified.
					  if (!fdecl.isTransient() && fdecl != null && fdecl.getType() != null  && (
							  fdecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection") ||
							  fdecl.getType().getCanonicalName().equalsIgnoreCase("javax.sql.DataSource") ||
							  fdecl.getType().getCanonicalName().equalsIgnoreCase("Connection") ||
							  fdecl.getType().getCanonicalName().equalsIgnoreCase("DataSource"))) {
					  addViolation(data, fdecl);
					  }
					  
				}
			}
		}

	}
