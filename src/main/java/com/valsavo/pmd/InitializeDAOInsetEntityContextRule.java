/*
 * Reports allocations of DAO types in local variable initializers of entity bean methods other
 * than setEntityContext. visit looks through the implements lists found under a class declaration
 * and calls findDAOObject on that declaration for each implemented type named exactly
 * "EntityBean". findDAOObject walks method, block, block statement, local declaration, declarator,
 * initializer, allocation and type in turn. It reports the allocation when the first type with
 * text contains "DAO".
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;

public class InitializeDAOInsetEntityContextRule extends AbstractJavaRule{

		
		public Object visit(ASTClassOrInterfaceDeclaration node, Object data){
			ASTClassOrInterfaceType astClassInter = null;
			List classOrInter = new ArrayList();
			List impl = new ArrayList();
			impl = node.findChildrenOfType(ASTImplementsList.class);
			if(impl != null && impl.size() > 0){
				for(Iterator implIt = impl.iterator(); implIt.hasNext();){
					ASTImplementsList astimpl = (ASTImplementsList)implIt.next();
					if(astimpl != null){
						classOrInter = astimpl.findChildrenOfType(ASTClassOrInterfaceType.class);
						if(classOrInter != null && classOrInter.size() > 0){
							for(Iterator interfaceIt = classOrInter.iterator(); interfaceIt.hasNext();){
                                astClassInter = (ASTClassOrInterfaceType)interfaceIt.next();
                                // The match is exact, so a qualified name such as
                                // "javax.ejb.EntityBean" in the implements list does not start the
                                // scan.
                                if(astClassInter != null && astClassInter.getImage() != null && astClassInter.getImage().equals("EntityBean")){
                                	findDAOObject(node,data);
                                }
							}
						}
						
					}
				}
			}
			
			return super.visit(node,data);
			
		}
		
		private void findDAOObject(ASTClassOrInterfaceDeclaration node,Object data){
			ASTClassOrInterfaceType classType = null;
			List allocations = new ArrayList();
			List mdecls = new ArrayList();
			ASTAllocationExpression allocationExp = null;
			mdecls = node.findChildrenOfType(ASTMethodDeclaration.class);
			if(mdecls != null && mdecls.size() > 0){
				for(Iterator methodIt = mdecls.iterator(); methodIt.hasNext();){
					ASTMethodDeclaration mdecl = (ASTMethodDeclaration)methodIt.next();
					// setEntityContext is skipped whatever its letter case, so a DAO created there
					// is never reported. Constructors are not method declarations, so they are not
					// scanned either.
					if(mdecl != null && mdecl.getMethodName() != null && !mdecl.getMethodName().equalsIgnoreCase("setEntityContext")){
						// Every block in the method, nested ones included, is scanned on its own,
						// each for its own statements and their own local declarations.
						List blk = mdecl.findChildrenOfType(ASTBlock.class);
						if(blk != null && blk.size() > 0){
							for(Iterator blockIt = blk.iterator(); blockIt.hasNext();){
								ASTBlock astblk = (ASTBlock)blockIt.next();
								if(astblk != null){
									List blkstmt = astblk.findChildrenOfType(ASTBlockStatement.class);
								    if(blkstmt != null && blkstmt.size() > 0){
									    for(Iterator statementIt = blkstmt.iterator(); statementIt.hasNext();){
										   ASTBlockStatement astbls = (ASTBlockStatement)statementIt.next();
								           // Without this check, a statement inside an if body
								           // would be scanned once for the method's block and
								           // again for the if block, doubling its report.
								           if(astbls != null && astbls.getFirstParentOfType(ASTBlock.class) == astblk){
								        	  List locvar = astbls.findChildrenOfType(ASTLocalVariableDeclaration.class);
								        	  if(locvar != null && locvar.size() > 0){
								        		  for(Iterator localIt = locvar.iterator(); localIt.hasNext();){
								        			  ASTLocalVariableDeclaration astloc = (ASTLocalVariableDeclaration)localIt.next();
								        			  // Each declaration is taken only by its nearest
								        			  // enclosing block statement, so none is examined
								        			  // twice; a declaration in a for loop header counts
								        			  // as part of the for statement.
								        			  if(astloc != null && astloc.getFirstParentOfType(ASTBlockStatement.class) == astbls){
								        				  List vardec = astloc.findChildrenOfType(ASTVariableDeclarator.class);
								        				  if(vardec != null && vardec.size() > 0){
								        					  for(Iterator declaratorIt = vardec.iterator(); declaratorIt.hasNext();){
                                                                ASTVariableDeclarator vdec = (ASTVariableDeclarator)declaratorIt.next();
                                                                if(vdec != null){
                                                                	List varin = vdec.findChildrenOfType(ASTVariableInitializer.class);
                                                                	if(varin != null && varin.size() > 0){
                                                                		for(Iterator initializerIt = varin.iterator(); initializerIt.hasNext();){
                                                                			ASTVariableInitializer astvar = (ASTVariableInitializer)initializerIt.next();
                                                                			if(astvar != null){
                                                                			// Allocations are searched throughout the
                                                                			// initializer in depth-first order, so one passed as
                                                                			// a call argument also counts: "Object o = wrap(new
                                                                			// OrderDAO());" is reported.
                                                                			allocations = astvar.findChildrenOfType(ASTAllocationExpression.class);
                                                                			if(allocations != null && allocations.size() > 0){
                                                                				for(Iterator allocIt = allocations.iterator(); allocIt.hasNext();){
                                                                				 allocationExp = (ASTAllocationExpression)allocIt.next();
                                                                				if(allocationExp != null){
                                                                				List astList = allocationExp.findChildrenOfType(ASTClassOrInterfaceType.class);
                                                                				if(astList != null && astList.size() > 0){
                                                                					for(Iterator typeIt = astList.iterator(); typeIt.hasNext();){
                                                                			    	 classType = (ASTClassOrInterfaceType)typeIt.next();
                                                                			    	if(classType != null && classType.getImage() != null){
                                                                			    		if(classType.getImage().contains("DAO")){
                                                                			    			addViolation(data,allocationExp);
                                                                			    		}
                                                                			    		// Only the first type with text is judged, so "new
                                                                			    		// OrderDAO()" is reported but "new
                                                                			    		// ArrayList<OrderDAO>()" is not, because ArrayList
                                                                			    		// comes first.
                                                                			    		break;    
                                                                			          }
                                                                			      }
                                                                					// Leaves the allocation loop after the first
                                                                					// allocation that has types. So in "Object o =
                                                                					// wrap(new A(), new BDAO());" only new A() is
                                                                					// judged, and nothing is reported.
                                                                					break;
                                                                		        }
                                                                			}
                                                                		 }
                                                                		// Leaves the initializer loop once an initializer
                                                                		// holding an allocation has been judged, so later
                                                                		// initializers under the same declarator, such as
                                                                		// those nested in an array initializer, are not
                                                                		// scanned.
                                                                		break;
                                                                        }
                                                                	  }
                                                                  }
                                                                // Leaves the declarator loop after the first
                                                                // declarator with an initializer. So in "A a = new
                                                                // ADAO(), b = new BDAO();" only new ADAO() is
                                                                // judged, giving one report.
                                                                break;
                                                               }
                                                             }     
								        					 }
								        					 // Leaves the loop over local declarations after the
								        					 // first one owned by this statement that has
								        					 // declarators, so at most one declaration per block
								        					 // statement is examined.
								        					 break;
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
