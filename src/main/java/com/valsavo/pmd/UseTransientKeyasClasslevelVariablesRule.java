/*
 * Reports non-transient fields that hold a connection, a data source or a java.io type in classes
 * whose name contains SessionBean, EntityBean or DAO. The class visit tests the name, and
 * checkFieldViolation scans the field declarations found under the class.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;

	/**
	 * Class for Classes that mandates that Field variables in classes are declared as transient.
	 */
	
	public class UseTransientKeyasClasslevelVariablesRule extends AbstractJavaRule{
		
		
		@Override
		public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
			
			 
			// These are case-sensitive substring tests on the class name: OrderDAOImpl qualifies,
			// OrderDao does not.
			if(node != null && node.getImage() != null && (node.getImage().contains("SessionBean") || node.getImage().contains("EntityBean") || node.getImage().contains("DAO")))
			{
				this.checkFieldViolation(node, data);
			}
			
			// super.visit continues into the class, so nested classes are tested by name as well.
			return super.visit(node, data);

		}
		@SuppressWarnings("unchecked")
		private void checkFieldViolation(ASTClassOrInterfaceDeclaration node, Object data) {
			List fielddecls;
			fielddecls = node
					.findChildrenOfType(ASTFieldDeclaration.class);
			
			
			if (fielddecls.size() > 0) {
				Iterator it2 = fielddecls.iterator();
				while (it2.hasNext()) {
					ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it2.next();
					
					  // Only the Connection test is an exact match, and it ignores case; the rest
					  // are case-sensitive substring tests, so java.io.FileReader matches through
					  // "java.io." and a type named MyDataSourceHolder matches through
					  // "DataSource".
					  if (fdecl != null && fdecl.getType() != null  && fdecl.getType().getCanonicalName()!=null && (
							  fdecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection")
							  || fdecl.getType().getCanonicalName().contains("java.io.")
							  || fdecl.getType().getCanonicalName().contains("javax.sql.DataSource")
							  || fdecl.getType().getCanonicalName().contains("DataSource") 
							  || fdecl.getType().getCanonicalName().contains("java.io.FileInputStream")
							  || fdecl.getType().getCanonicalName().contains("FileInputStream")
							  || fdecl.getType().getCanonicalName().contains("java.io.FileOutputStream")
							  || fdecl.getType().getCanonicalName().contains("FileOutputStream")
							  || fdecl.getType().getCanonicalName().contains("java.io.ObjectOutputStream")
							  || fdecl.getType().getCanonicalName().contains("ObjectOutputStream")
							  || fdecl.getType().getCanonicalName().contains("java.io.ObjectInputStream")
							  || fdecl.getType().getCanonicalName().contains("ObjectInputStream") 
							  ) && !fdecl.isTransient()) {
					  // The violation lands on the whole field declaration.
					  addViolation(data, fdecl);
					  }
					  
				}
			}
		}

	}
