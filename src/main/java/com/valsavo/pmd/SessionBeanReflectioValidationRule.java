package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTCompilationUnit;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTImportDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTTryStatement;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Reports java.lang.reflect types declared inside try blocks of classes whose first implemented
 * type is SessionBean, but only when the file imports something from java.lang.reflect.
 */
public class SessionBeanReflectioValidationRule extends AbstractJavaRule {

	/**
	 * Set by a matching import of the file being checked; cleared with nodeImport at the start of
	 * each file, since one rule instance checks every file of its thread.
	 */
	private boolean flag=false;
	/**
	 * Holds the last matching import when several match, and is where the extra class-level
	 * violation is reported.
	 */
	SimpleNode nodeImport=null;
	
	public Object visit(ASTCompilationUnit node,Object data)	{
		flag=false;
		nodeImport=null;
		return super.visit(node,data);
	}
		
	/**
	 * 
	 * This function is for getting all the import Declarations.
	 * If the imports found contains java.lang.reflect then flag is set as true
	 * The name of the import which contains java.lang.reflect is stored in nodeImport
	 * 
	 */
	public Object visit(ASTImportDeclaration node,Object data)	{
		SimpleNode importName=(SimpleNode)node.jjtGetChild(0);
		// Substring test, so both "java.lang.reflect.Method" and the wildcard import
		// "java.lang.reflect" match.
		if(importName.getImage().contains("java.lang.reflect"))	{
			nodeImport=(SimpleNode)node.jjtGetChild(0);
			flag=true;
		}
			
		return super.visit(node,data);
	}
	
	/**
	 * Definition for program flow
	 * node1 is getting Class or interface Declarations
	 * node is getting the first child of the declaration to check if it is ejb session bean
	 * this is checked through a call to a function hasImplementList()
	 * if hasImplementList returns true it is ejb session bean and if flag is true then a call to hasMethodClassorIntType is done 
	 * which will check whether java.lang.reflect types are declared inside try blocks of the methods
	 * and a violation is added for the import
	 */
	public Object visit(ASTClassOrInterfaceDeclaration node1,Object data)	{
		SimpleNode node=(SimpleNode)node1.jjtGetChild(0);
		// Works because imports come before type declarations in a compilation unit, so flag is
		// already set when the class is visited.
		if(hasImplementList(node,node1,data)&&flag)	{
			if(hasMethodClassorIntType(node1,data))	{
				// A class with reflection locals gets one violation per offending type plus one on
				// the import.
				addViolation(data,nodeImport);
			}
		}
		return super.visit(node1, data);
	}
	
	/**
	 * Only the first ClassOrInterfaceType under child 0 is compared, by exact name, so a fully
	 * written "javax.ejb.SessionBean" does not match.
	 */
	private boolean hasImplementList(SimpleNode fir,ASTClassOrInterfaceDeclaration node,Object data)	{
		boolean result=false;
		if(fir.containsChildOfType(ASTImplementsList.class))	{
			List classOrInter=new ArrayList();
			classOrInter = fir.findChildrenOfType(ASTClassOrInterfaceType.class);
			ASTClassOrInterfaceType astClassInter=null;
			Iterator it = classOrInter.iterator();
			if(it.hasNext())	{
				astClassInter=(ASTClassOrInterfaceType)it.next();
				result= astClassInter.getImage().equals("SessionBean");
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Walks methods, then their blocks, try statements, local declarations and their types, and
	 * returns true if any type matched.
	 */
	private boolean hasMethodClassorIntType(ASTClassOrInterfaceDeclaration node1,Object data)	{
		List methdec=new ArrayList();
		ASTMethodDeclaration astmeth=null;
		boolean found=false;
		List blkdec=new ArrayList();
		ASTBlock astblk=null;
		List trydec=new ArrayList();
		ASTTryStatement asttry=null;
		List locdec=new ArrayList();
		ASTLocalVariableDeclaration astloc=null;
		List clsorinttype=new ArrayList();
		ASTClassOrInterfaceType astclstype=null;
		
		methdec=node1.findChildrenOfType(ASTMethodDeclaration.class);
		if(methdec!=null&&methdec.size()>0)	{
			Iterator itt=methdec.iterator();
			while(itt.hasNext())	{
				astmeth=(ASTMethodDeclaration)itt.next();
				if(astmeth!=null)	{
					blkdec=astmeth.findChildrenOfType(ASTBlock.class);
					if(blkdec!=null&&blkdec.size()>0)	{
						Iterator it1=blkdec.iterator();
						while(it1.hasNext())	{
							astblk=(ASTBlock)it1.next();
							if(astblk!=null)	{
								trydec=astblk.findChildrenOfType(ASTTryStatement.class);
								if(trydec!=null&&trydec.size()>0)	{
									Iterator it2=trydec.iterator();
									while(it2.hasNext())	{
										asttry=((ASTTryStatement)it2.next());
										if(asttry!=null&&asttry.getFirstParentOfType(ASTBlock.class)==astblk)	{
											locdec=asttry.findChildrenOfType(ASTLocalVariableDeclaration.class);
											if(locdec!=null&&locdec.size()>0)	{
												Iterator it3=locdec.iterator();
												while(it3.hasNext())	{
													astloc=(ASTLocalVariableDeclaration)it3.next();
													if(astloc!=null&&astloc.getFirstParentOfType(ASTTryStatement.class)==asttry)	{
														clsorinttype=astloc.findChildrenOfType(ASTClassOrInterfaceType.class);
														if(clsorinttype!=null && clsorinttype.size()>0)	{
															Iterator it4=clsorinttype.iterator();
															while(it4.hasNext())	{
																astclstype=(ASTClassOrInterfaceType)it4.next();
																if(astclstype!=null)	{
																	// Matches the type as written, so
																	// "java.lang.reflect.Method m" is reported while
																	// "Method m" backed by an import is not.
																	if(astclstype.getImage().contains("java.lang.reflect"))	{
																		found=true;
																		addViolation(data,astclstype);
																	}
																	
																}
																else	{
																	flag=false;
																}
															}
														}
														
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return found;
	}
}
