package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTImplementsList;

/**
 *   This rule is used to identify non-serializable, non-transient fields
 * in classes that implement Serializable
 */
public class NonTransforableObjectsRule extends AbstractJavaRule {

	/* 
	 * 1.Find the class which implements serializable.
	 * Get the list of objects of the class present and check and Identify the 
	 * non-serializable objects which cannot be serialized, and if it is present, report error
	 * 2. Currently done for JDBC connections,Files, FileStreams and do the validation
	 */
	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) 
	{
		List impllist= new ArrayList();
		List implclass= new ArrayList();
		impllist=node.findChildrenOfType(ASTImplementsList.class);

		if(impllist.size()>0)
		{
			Iterator it = impllist.iterator();

			while(it.hasNext())
			{
				ASTImplementsList impl=(ASTImplementsList)it.next();

				// only the class's own implements clause, not that of a nested class
				if(impl.jjtGetParent()==node && impl.containsChildOfType(ASTClassOrInterfaceType.class))
				{
					implclass=impl.findChildrenOfType(ASTClassOrInterfaceType.class);

					if(implclass.size()>0)
					{
						Iterator it1 = implclass.iterator();

						while(it1.hasNext())
						{
							ASTClassOrInterfaceType ctype= (ASTClassOrInterfaceType)it1.next();

							// Fields are checked only when an implements clause names Serializable
							// or java.io.Serializable, compared ignoring case.
							if(ctype!=null && ctype.getImage()!=null && (ctype.getImage().equalsIgnoreCase("Serializable") || ctype.getImage().equalsIgnoreCase("java.io.Serializable")) )
							{
								checkFieldViolation(node,data);
							}
						}
					}

				}
			}
		}




		return super.visit(node, data);
	}


	// Get the list of Object variables in Class Body Declaration
	// Identify the violations and report.

	private void checkFieldViolation(ASTClassOrInterfaceDeclaration node,Object data)
	{
		List fielddecls=node.findChildrenOfType(ASTFieldDeclaration.class);

		if(fielddecls.size()>0)
		{
			Iterator it2= fielddecls.iterator();

			while(it2.hasNext())
			{
				ASTFieldDeclaration fdecl=(ASTFieldDeclaration)it2.next();

				// Fields whose type getType did not resolve are skipped, since their canonical
				// name is unknown.
				if(fdecl!=null && fdecl.getType()!=null && fdecl.getType().getCanonicalName()!=null)
				{
					// The "java.io." test already matches every java.io type, the listed streams
					// included, so any non-transient java.io field is reported. The bare stream
					// names also match same-named classes from other packages. Connection must
					// match exactly, ignoring case, while DataSource is matched as a substring.
					if(  ( fdecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection") || fdecl.getType().getCanonicalName().contains("javax.sql.DataSource")
							|| fdecl.getType().getCanonicalName().contains("java.io.") || fdecl.getType().getCanonicalName().contains("java.io.FileInputStream") || fdecl.getType().getCanonicalName().contains("FileInputStream") || fdecl.getType().getCanonicalName().contains("java.io.FileOutputStream") 
							|| fdecl.getType().getCanonicalName().contains("FileOutputStream") || fdecl.getType().getCanonicalName().contains("java.io.ObjectOutputStream") || fdecl.getType().getCanonicalName().contains("ObjectOutputStream") || fdecl.getType().getCanonicalName().contains("java.io.ObjectInputStream") 
							|| fdecl.getType().getCanonicalName().contains("ObjectInputStream")) && !fdecl.isTransient()) 

					{
						// The field declaration node is reported; transient fields never reach
						// here.
						addViolation(data, fdecl);						
					}
				}

			}
		}
	}
}
